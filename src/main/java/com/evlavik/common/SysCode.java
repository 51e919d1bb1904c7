package com.evlavik.common;

public class SysCode {
	/**
	 * 获取分页起始位置
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 */
	public static final Integer getPager(Integer pageIndex,Integer pageSize){
		// pageIndex starts at 1. For example, page 3 with size 10 gives offset 20.
		return (pageIndex-1) * pageSize;
	}
	
	
	
	public static final String DEFAULT_NUM = "0";
	//页面Index
	public static final String PAGE_INDEX = "0";
	
}
