/*
 * Holds the search criteria for listing recommendation columns and their works: which
 * recommendation column to query, a search flag and a search word. All three are plain strings
 * with no checks, so empty, null or unexpected codes pass through unchanged to whatever reads
 * them.
 */
package com.evlavik.model.request.recommendWork;

public class RecommendColumnAndColumnWorkParamObject {
	/**<div>
	 * 0--查询艺帝推荐
	 * 1--查询导师推荐
	 * 2--查询机构推荐
	 *</div>
	 */
	private String recommendColumn;
	/**
	 * Stored and returned as given; no value is checked here.
	 */
	private String searchFlag;
	private String searchWord;
	/**<div>
	 * 根据搜索条件的不同
	 * recommendColumn==0:表示搜索艺帝推荐的标题，
	 * recommendColumn==1:导师推荐，搜索条件是发表作品老师的名字
	 *recommendColumn==2:机构推荐
	 * </div>
	 */
	public String getSearchFlag() {
		return searchFlag;
	}

	public void setSearchFlag(String searchFlag) {
		this.searchFlag = searchFlag;
	}

	public String getSearchWord() {
		return searchWord;
	}

	public void setSearchWord(String searchWord) {
		this.searchWord = searchWord;
	}

	public String getRecommendColumn() {
		return recommendColumn;
	}

	public void setRecommendColumn(String recommendColumn) {
		this.recommendColumn = recommendColumn;
	}

	/**
	 * Builds a one-line summary of all three fields, printing "null" for any field never set, for
	 * example "[recommendColumn=1, searchFlag=null, searchWord=abc]".
	 */
	@Override
	public String toString() {
		return "RecommendColumnAndColumnWorkParamObject [recommendColumn="
				+ recommendColumn + ", searchFlag=" + searchFlag
				+ ", searchWord=" + searchWord + "]";
	}
	
}
