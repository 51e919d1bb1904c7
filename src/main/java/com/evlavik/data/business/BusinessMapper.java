package com.evlavik.data.business;

import com.evlavik.model.db.ActivityModel;
import com.evlavik.model.db.BusinessConfirmModel;
import com.evlavik.model.db.BusinessModel;
import com.evlavik.model.db.BusinessSubmitTimeModel;
import com.evlavik.model.db.ShopObjectModel;
import com.evlavik.model.para.BusinessSortPara;
import com.evlavik.model.para.BusinessSubmitStatePara;
import com.evlavik.model.response.business.businessSortOfShop.BusinessSortOfShopDataObject;

import java.util.List;
import java.util.Map;

/**
 * Data access for shop business submissions. Lookups are keyed by shop or franchisee identifiers
 * plus a reporting date. Most write and check methods take whole lists, so one call covers a batch
 * of rows.
 */
public interface BusinessMapper {


    /**
     * Insert and update take the same BusinessModel. isExistsFactoryInfo reports whether a
     * matching record is already present.
     */
    int insertFactoryInfo(BusinessModel businessModel);

    int updateFactoryInfo(BusinessModel businessModel);

    /**
     * Existence comes back as an int count, not a boolean. Zero means none and any positive value
     * means present, so do not test for exactly one.
     */
    int isExistsFactoryInfo(BusinessModel businessModel);



    /**
     * @Description: 商家业务数据存储
     * @Param: [businessModelListParam]
     * @return: int
     */
    int batchInsertShopBusinessData(List<BusinessModel> businessModelListParam);

    /**
     * @Description: 商户业务数据更新
     * @Param: [businessModelListParam]
     * @return: int
     */
    int batchUpdateShopBusinessData(List<BusinessModel>  businessModelListParam);

    /**
     * @desc   根据店铺id和上报时间获取商家业务数据
     * @param map
     * @return
     */
    List<BusinessModel> selectBusinessDataByShopIdAndDate(Map<String,String> map);

    /**
     * @Description: 获取正在进行的活动，只获取活动类型
     * @Param: []
     * @return: java.util.List<com.evlavik.model.db.ActivityModel>
     */
    List<ActivityModel> selectActivites();
    /**
     * @Description: 添加最终确认信息
     * @Param: [businessConfirmModel]
     * @return: int
     */
    int insertBusinessConfirm(BusinessConfirmModel businessConfirmModel);

    /**
     * @Description: 获取商家业务数据条数
     * @Param: [businessModelListParam]
     * @return: int
     */
    int selectCountByDateAndDepartmentId(List<BusinessModel> businessModelListParam);

    /**
    * 根据部门id、上报周期，(部门id + 核实状态，获取数据) , 部门id( 登录者权限，组织编码 like)，商家名称(),营业执照类型(-1()根据证照名称()), 上报时间（开始、结束）,营业名称
     *查询商家业务(不分页) 用于统计计算总数
    * @param
    * @return
    */
    List<BusinessModel> selectSummaryBusinessByDateAndFranchiseesId(List<BusinessModel> businessModelListParam);


    /**
     * 获取商家业务数据信息，按商家id分页信息、 按时间上报信息、 门店名称排序查询结果
     * @Param: [list]
     * @return: java.util.List<com.evlavik.model.response.business.businessSortOfShop.BusinessSortOfShopDataObject>
     */
    List<BusinessSortOfShopDataObject> selectBusinessSortOfShop(List<BusinessSortPara> list);

    /**
     * 根据商家识别码和上报时间确认商家是否上报业务数据
     * @param list
     * @return
     */
    int selectIsConfrimByDateAndFranchisesId(List<BusinessConfirmModel> list);

    /**
     * 根据商家识别码和上报时间查询商家确认状态
     * @param list
     * @return
     */
    int selectIsConfirmByDateAndFranchisesIds(List<BusinessSubmitStatePara> list);

    /**商家根据日期查询已确认的商家*/
    List<ShopObjectModel> selectConfirmFranchisesByDate(String date);


    /**
     * 商家分类查询(当地点为商家时)
     * @param list
     * @return
     */
    List<BusinessSortOfShopDataObject> selectBusinessSortOfFranchise(List<BusinessSortPara> list);


    /**
     * 拉取 按商家ID+时间  业务数据
     * @param para
     * @return
     */
    List<BusinessSubmitTimeModel> selectBusinessSubmitTimes(Map<String,Object> para);

    /**
     * 拉取 按照 按商家ID +时间 是否补报业务数据
     * @param para
     * @return
     */
    List<BusinessSubmitTimeModel> selectBusinessSubmitLateTimes(Map<String,Object> para);


}
