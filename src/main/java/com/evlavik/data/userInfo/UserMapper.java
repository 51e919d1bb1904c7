package com.evlavik.data.userInfo;

import com.evlavik.model.db.UserModel;
import com.evlavik.model.request.memberdegree.MemberdegreeRequestObject;
import com.evlavik.model.request.userInfo.FamousMasterRequestObject;
import com.evlavik.model.response.memberdegree.MemberdegreeResponseParamObject;

import java.util.List;

/**
 * Description: 用户信息
 */
public interface UserMapper {
	
	/**
	 * 根据用户信息查询个人信息及积分
	 * @param dot
	 * @return
	 */
	UserModel findUserInfoByUser(UserModel dot);
	
	/**
	 * 根据用户名查询用户信息
	 * @param userName
	 * @return
	 */
	List<UserModel> selectUserByUserName(String userName);
	
	/**
	 * 根据手机号查询用户id
	 * @param tel
	 * @return
	 */
	String selectMemberByPhone(String tel);
	
	/**
	 * 增加用户积分表基础信息
	 * @param model
	 * @return
	 */
	int insertUser(UserModel model);
	
	/**
	 * 修改用户信息
	 * @param model 登录信息
	 * @return
	 */
	int updateUser(UserModel model);

	/**
	 * 根据登录名修改密码
	 * */
	int updatePwdByLoginName(UserModel model);

	/**
	 * 查询知名画家列表
	 * */
	List<UserModel> getFamousMaster(FamousMasterRequestObject dot);

	/**
	 * Takes no filter, so this total can differ from a filtered getFamousMaster result. Do not use
	 * it as the page total for a filtered query.
	 */
	int getFamousMasterCount();

	/**
	 * 修改 知名画家浏览量 ：原基础上+1
	 * */
	int updateFamousMasterLookNum(String id);

	/**
	 * 根据用户id修改用户的登录次数 :登录次数+1
	 * @param id 用户id
	 * @return ;
	 */
	int updateUserLoginTimesByUserId(String id);


	/**
	 * 查询个人中心： 会员等级展示
	 * @param dot
	 * @return
	 */
	List<MemberdegreeResponseParamObject> getMemberdegreeList(MemberdegreeRequestObject dot);

}
