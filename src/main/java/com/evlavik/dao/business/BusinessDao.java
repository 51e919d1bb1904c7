/*
 * Static database access for business figures, confirmations, factory and activity data, each
 * method running on its own SqlSession from SqlSessionUtil. Every method opens the session, gets
 * BusinessMapper, calls it and closes the session in finally; writes commit before returning and
 * roll back on any exception. Every caught exception is rethrown as a ServiceException with
 * CONNECT_DB_FAIL and the full stack trace, so callers see one error code for both connection and
 * SQL faults. Because each call has its own session, two calls made one after another do not share
 * a transaction.
 */
package com.evlavik.dao.business;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.business.BusinessMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.ActivityModel;
import com.evlavik.model.db.BusinessConfirmModel;
import com.evlavik.model.db.BusinessModel;
import com.evlavik.model.db.BusinessSubmitTimeModel;
import com.evlavik.model.db.ShopObjectModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.para.BusinessSortPara;
import com.evlavik.model.para.BusinessSubmitStatePara;
import com.evlavik.model.para.BusinessSubmitTimePara;
import com.evlavik.model.response.business.businessSortOfShop.BusinessSortOfShopDataObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

public class BusinessDao {

	/**
	 * 查询商家某天的营业额封装数据集合
	 * 
	 * @param map
	 * @return
	 * @throws ServiceException
	 */
	public static List<BusinessModel> selectBusinessDataByShopIdAndDate(
			Map<String, String> map) throws ServiceException {
		// Starts as null so the finally block closes only a session that was actually opened;
		// openSession can throw before assignment.
		SqlSession sqlSession = null;
		try {
			sqlSession = SqlSessionUtil.getSessionFactory().openSession();
			BusinessMapper mapper = sqlSession.getMapper(BusinessMapper.class);
			// Read only: nothing is committed, and the mapper's list is returned as it is, unlike
			// AdDao, which swaps null for an empty list.
			List<BusinessModel> business = mapper
					.selectBusinessDataByShopIdAndDate(map);
			return business;
		} catch (Exception e) {
			// The full stack trace is passed as the message text, so the original exception's type
			// and message survive in the ServiceException.
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
					ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (sqlSession != null) {
				sqlSession.close();
			}
		}
	}

	/**
	 * 上传开业营业额表
	 * 
	 * @param business
	 * @return
	 * @throws ServiceException
	 */
	public static int batchInsertShopBusinessData(List<BusinessModel> business)
			throws ServiceException {
		SqlSession sqlSession = null;
		try {
			sqlSession = SqlSessionUtil.getSessionFactory().openSession();
			BusinessMapper mapper = sqlSession.getMapper(BusinessMapper.class);

			// The session is opened without auto-commit, so this row count is kept only after the
			// commit on the next line; closing without it discards the insert.
			int flag = mapper.batchInsertShopBusinessData(business);
			sqlSession.commit();
			return flag;
		} catch (Exception e) {
			// Rollback is skipped when openSession itself failed and no session exists; if the
			// rollback throws, that exception leaves instead of the ServiceException.
			if (sqlSession != null) {
				sqlSession.rollback();
			}
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
					ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (sqlSession != null) {
				sqlSession.close();
			}
		}
	}

	/**
	 * 更新单店开业营业额表
	 * 
	 * @param business
	 * @return
	 * @throws ServiceException
	 */
	public static int batchUpdateShopBusinessData(List<BusinessModel> business)
			throws ServiceException {
		SqlSession sqlSession = null;
		try {
			sqlSession = SqlSessionUtil.getSessionFactory().openSession();
			BusinessMapper mapper = sqlSession.getMapper(BusinessMapper.class);
			// Same commit and rollback order as the batch insert; the returned value is the
			// mapper's count for the whole list.
			int flag = mapper.batchUpdateShopBusinessData(business);
			sqlSession.commit();
			return flag;
		} catch (Exception e) {
			if (sqlSession != null) {
				sqlSession.rollback();
			}
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
					ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (sqlSession != null) {
				sqlSession.close();
			}
		}
	}

	/**
	 * 保存确认营业额记录
	 * 
	 * @param confirm
	 * @return
	 * @throws ServiceException
	 */
	public static int insertBusinessConfirm(BusinessConfirmModel confirm)
			throws ServiceException {
		SqlSession sqlSession = null;
		try {
			sqlSession = SqlSessionUtil.getSessionFactory().openSession();
			BusinessMapper mapper = sqlSession.getMapper(BusinessMapper.class);
			// One confirmation row, committed before the count is returned.
			int flag = mapper.insertBusinessConfirm(confirm);
			sqlSession.commit();
			return flag;
		} catch (Exception e) {
			if (sqlSession != null) {
				sqlSession.rollback();
			}
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
					ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (sqlSession != null) {
				sqlSession.close();
			}
		}
	}

	/**
	 * <p>Description:查询某天已经确认营业额的加盟商id</p>
	 * @param date
	 * @return
	 * @throws ServiceException
	 */
	public static List<ShopObjectModel> selectConfirmFranchisesByDate(
			String date) throws ServiceException {
		SqlSession sqlSession = null;
		try {
			sqlSession = SqlSessionUtil.getSessionFactory().openSession();
			BusinessMapper mapper = sqlSession.getMapper(BusinessMapper.class);
			// The date string goes to the mapper unchanged; no format is checked here.
			List<ShopObjectModel> model = mapper
					.selectConfirmFranchisesByDate(date);
			return model;
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
					ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (sqlSession != null) {
				sqlSession.close();
			}
		}
	}

	/**
	 * <p>
	 * Description:判断加盟商是否确认某天的营业额
	 * </p>
	 * 
	 * @param confirm
	 * @return
	 * @throws ServiceException
	 */
	public static int selectIsConfirmByDateAndFranchisesId(
			List<BusinessConfirmModel> confirm) throws ServiceException {
		SqlSession sqlSession = null;
		try {
			sqlSession = SqlSessionUtil.getSessionFactory().openSession();
			BusinessMapper mapper = sqlSession.getMapper(BusinessMapper.class);
			// The value is whatever int the mapper query yields for the list; nothing is
			// committed, since this only reads.
			int flag = mapper.selectIsConfrimByDateAndFranchisesId(confirm);
			return flag;
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
					ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (sqlSession != null) {
				sqlSession.close();
			}
		}
	}

	/**
	 * <p>
	 * Description:根据加盟商id，月份，获取加盟商营业额（汇总）
	 * </p>
	 * 
	 * @param businessParas
	 * @return
	 * @throws ServiceException
	 */
	public static List<BusinessModel> selectSummaryBusinessByDateAndFranchiseesId(
			List<BusinessModel> businessParas) throws ServiceException {

		SqlSession sqlSession = null;
		try {
			sqlSession = SqlSessionUtil.getSessionFactory().openSession();
			BusinessMapper mapper = sqlSession.getMapper(BusinessMapper.class);
			// Any summing happens in the mapper; this method passes the list through and returns
			// its rows.
			List<BusinessModel> models = mapper
					.selectSummaryBusinessByDateAndFranchiseesId(businessParas);
			return models;
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
					ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (sqlSession != null) {
				sqlSession.close();
			}
		}
	}

	/**
	 * <p>
	 * Description:根据月份，加盟商ID，查询营业额数目
	 * </p>
	 * 
	 * @param businessModel
	 * @return
	 * @throws ServiceException
	 */
	public static int selectSubmitCountByDateAndDepartmentId(
			List<BusinessModel> businessModel) throws ServiceException {
		SqlSession sqlSession = null;
		try {
			sqlSession = SqlSessionUtil.getSessionFactory().openSession();
			BusinessMapper mapper = sqlSession.getMapper(BusinessMapper.class);
			// Calls the mapper method selectCountByDateAndDepartmentId, whose name differs from
			// this method's; search for that name when changing the SQL.
			int count = mapper.selectCountByDateAndDepartmentId(businessModel);
			return count;
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
					ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (sqlSession != null) {
				sqlSession.close();
			}
		}
	}

	/**
	 * <p>
	 * Description:根据月份，加盟商ID，查询加盟商营业额确认数目
	 * </p>
	 * 
	 * @param sqlPara
	 * @return
	 * @throws ServiceException
	 */
	public static int selectIsConfirmByDateAndFranchisesIds(
			List<BusinessSubmitStatePara> sqlPara) throws ServiceException {
		SqlSession sqlSession = null;
		try {
			sqlSession = SqlSessionUtil.getSessionFactory().openSession();
			BusinessMapper mapper = sqlSession.getMapper(BusinessMapper.class);
			// Read only; the count comes straight from the mapper.
			int count = mapper.selectIsConfirmByDateAndFranchisesIds(sqlPara);
			return count;
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
					ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (sqlSession != null) {
				sqlSession.close();
			}
		}
	}

	/**
	 * <p>
	 * Description:根据 加盟商id，营业额排序；类型为"8"时按加盟商排序，否则按门店排序
	 * </p>
	 * 
	 * @param businessSortPara
	 * @param franchisesOrShopsComparator
	 * @return
	 * @throws ServiceException
	 */
	public static List<BusinessSortOfShopDataObject> selectBusinessSortOfShop(
			List<BusinessSortPara> businessSortPara,
			String franchisesOrShopsComparator) throws ServiceException {
		SqlSession sqlSession = null;
		try {
			sqlSession = SqlSessionUtil.getSessionFactory().openSession();
			BusinessMapper mapper = sqlSession.getMapper(BusinessMapper.class);
			List<BusinessSortOfShopDataObject> resultList = null;
			// Only the exact string "8" takes the franchise query; any other value, such as "08",
			// takes the shop query. A null argument throws here, is caught below and comes back as
			// CONNECT_DB_FAIL.
			if(franchisesOrShopsComparator.equals("8")){
				resultList = mapper.selectBusinessSortOfFranchise(businessSortPara);
			}else{
				resultList = mapper.selectBusinessSortOfShop(businessSortPara);
			}
			return resultList;
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
					ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (sqlSession != null) {
				sqlSession.close();
			}
		}
	}

	/**
	 * <p>
	 * Description:根据日期段，部门ID，获取该段时间内营业额新建不及时的日期
	 * </p>
	 * 
	 * @param businessSubmitTimePata
	 * @param beginDate
	 * @param endDate
	 * @return
	 * @throws ServiceException
	 */
	public static List<BusinessSubmitTimeModel> selectBusinessSubmitLateTimes(
			List<BusinessSubmitTimePara> businessSubmitTimePata, String beginDate, String endDate) throws ServiceException {
		SqlSession sqlSession = null;
		try {
			sqlSession = SqlSessionUtil.getSessionFactory().openSession();
			BusinessMapper mapper = sqlSession.getMapper(BusinessMapper.class);
			// The mapper receives one map, so its SQL must use the keys beginDate, endDate and
			// list; renaming a key here breaks the query.
			Map<String,Object> paraMap = new HashMap<String, Object>();
			paraMap.put("beginDate", beginDate);
			paraMap.put("endDate", endDate);
			paraMap.put("list", businessSubmitTimePata);
			List<BusinessSubmitTimeModel> resultList = mapper
					.selectBusinessSubmitLateTimes(paraMap);
			return resultList;
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
					ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (sqlSession != null) {
				sqlSession.close();
			}
		}
	}

	/**
	 * <p>
	 * Description:根据日期段，部门ID，获取营业额新建不及时的时数
	 * </p>
	 * 
	 * @param businessSubmitTimePata
	 * @param beginDate
	 * @param endDate
	 * @return
	 * @throws ServiceException
	 */
	public static List<BusinessSubmitTimeModel> selectBusinessSubmitTimes(
			List<BusinessSubmitTimePara> businessSubmitTimePata,
			String beginDate, String endDate) throws ServiceException {
		SqlSession sqlSession = null;
		try {
			sqlSession = SqlSessionUtil.getSessionFactory().openSession();
			BusinessMapper mapper = sqlSession.getMapper(BusinessMapper.class);
			// Built with the same three keys as selectBusinessSubmitLateTimes, so both queries
			// read the same parameter names.
			Map<String,Object> paraMap = new HashMap<String, Object>();
			paraMap.put("beginDate", beginDate);
			paraMap.put("endDate", endDate);
			paraMap.put("list", businessSubmitTimePata);
			List<BusinessSubmitTimeModel> resultList = mapper
					.selectBusinessSubmitTimes(paraMap);
			return resultList;
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
					ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (sqlSession != null) {
				sqlSession.close();
			}
		}
	}
	
	/**
	 * <p>Description:上传工厂营业额信息，已存在则更新，否则新增</p>
	 * @param businessModels
	 * @return 
	 * @throws ServiceException 
	 */
	public static int insertFactoryInfo(List<BusinessModel> businessModels) throws ServiceException {
		SqlSession sqlSession = null;
		try {
			sqlSession = SqlSessionUtil.getSessionFactory().openSession();
			BusinessMapper mapper = sqlSession.getMapper(BusinessMapper.class);
			// Existence is checked on the first model only, and that one answer picks update or
			// insert for the whole list. Example: if the first model counts 1, all three models of
			// a three-item list are updated, and rowAffected is the sum of the three update
			// counts. An empty list makes get(0) throw, which rolls back and ends as
			// CONNECT_DB_FAIL.
			int count = mapper.isExistsFactoryInfo(businessModels.get(0));
			// Sums the per-row counts from each mapper call; it is zero only if every call
			// reported zero rows.
			int rowAffected = 0;
			if(count>0){
				for (BusinessModel businessModel : businessModels) {
					rowAffected += mapper.updateFactoryInfo(businessModel);
				}
			}else{
				for (BusinessModel businessModel : businessModels) {
					rowAffected += mapper.insertFactoryInfo(businessModel);
				}
			}
			// One commit after the loop: if any update or insert throws midway, the rows already
			// written in this call are rolled back together.
			sqlSession.commit();
			return rowAffected;
		} catch (Exception e) {
			if (sqlSession != null) {
				sqlSession.rollback();
			}
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
					ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (sqlSession != null) {
				sqlSession.close();
			}
		}
	}

	/**
	 * <p>Description:获取全部活动信息</p>
	 * @return
	 * @throws ServiceException
	 */
	public static List<ActivityModel> selectActivites() throws ServiceException {
		SqlSession sqlSession = null;
		try {
			sqlSession = SqlSessionUtil.getSessionFactory().openSession();
			BusinessMapper mapper = sqlSession.getMapper(BusinessMapper.class);
			// Takes no filter; the mapper's full list is returned unchanged.
			List<ActivityModel> activities = mapper.selectActivites();
			return activities;
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
					ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (sqlSession != null) {
				sqlSession.close();
			}
		}
	}

	
	
}
