/*
 * Turns a command type string into a fresh action instance. getBizAction parses the string as an
 * int, converts it with CommandType.valueOf and switches on the result. It creates a new action on
 * each call, so no instance is shared between requests. Input that is not a valid int, and any
 * value reaching the default branch, yields an UndefinedAction rather than null.
 */
package com.evlavik.action.baseAction;

import com.evlavik.action.ad.AdAction;
import com.evlavik.action.appDicInfo.AppDictoryInfoAction;
import com.evlavik.action.appVersion.CheckUpdateAction;
import com.evlavik.action.collectionAndTravel.ClearMyTravelAction;
import com.evlavik.action.collectionAndTravel.CollectionAction;
import com.evlavik.action.collectionAndTravel.MyCollectionOrTravleAction;
import com.evlavik.action.comment.PaintWorkCommentAction;
import com.evlavik.action.comment.PaintWorkCommentListAction;
import com.evlavik.action.famousMasterWork.FamousMasterWorkAction;
import com.evlavik.action.hisInfo.HisInfoAction;
import com.evlavik.action.hotword.HotwordAction;
import com.evlavik.action.memberdegree.MemberdegreeAction;
import com.evlavik.action.message.CheckMessageCodeAction;
import com.evlavik.action.message.SendMessageCodeAction;
import com.evlavik.action.myWork.MyWorkAction;
import com.evlavik.action.paintCategory.PaintCategoryAction;
import com.evlavik.action.paintCategory.PaintCategoryWorkAction;
import com.evlavik.action.recommend.RecommendTeacherColumnAction;
import com.evlavik.action.recommend.RecommendTeacherColumnWorkAction;
import com.evlavik.action.recommendWork.RecommendColumnAndColumnWorkAction;
import com.evlavik.action.recommendation.RecommendationColumnAction;
import com.evlavik.action.score.MyPublishScoreWorkAction;
import com.evlavik.action.score.PublishScoreWorkAction;
import com.evlavik.action.score.TeacherCommentsAction;
import com.evlavik.action.score.WorkCategoryAction;
import com.evlavik.action.scoreWork.ScoreWorkListAcrion;
import com.evlavik.action.sysnotice.SysnoticeAction;
import com.evlavik.action.undefined.UndefinedAction;
import com.evlavik.action.userInfo.FamousMasterAction;
import com.evlavik.action.userInfo.ForgetPwdAction;
import com.evlavik.action.userInfo.LoginAction;
import com.evlavik.action.userInfo.OtherLoginAction;
import com.evlavik.action.userInfo.ProvinceAction;
import com.evlavik.action.userInfo.RegisterAction;
import com.evlavik.action.userInfo.UpdateMemberAction;
import com.evlavik.action.workinfo.WorkDetailInfoAction;
import com.evlavik.action.workzan.WorkZanAction;
import com.evlavik.model.command.CommandType;

/**
 * 业务工厂类
 */
public class ActionFactory {
  /**
   * The returned BaseAction is raw-typed, so its request type is fixed only by the concrete
   * subclass chosen below.
   */
  public static BaseAction getBizAction(String commandType) {
    // Every case and the default assign this, so a switch that completes never leaves it null.
    BaseAction action = null;
    int intValue = 0 ;
    try {
      // Integer.valueOf accepts a sign, as in "+5", but not surrounding spaces; null, "", " 5" or
      // a value past int range such as "3000000000" throws and is answered with UndefinedAction.
      intValue = Integer.valueOf(commandType);
    } catch (Exception e) {
      return new UndefinedAction();
    }
    // Which ints map to which constants is decided by CommandType, not by this method.
    CommandType cType = CommandType.valueOf(intValue);
    // A new command needs both a CommandType constant and a case here, or it falls to the default
    // branch. Cases pair by constant, not by name: COMMENT_WORK builds MyWorkAction,
    // SEARCH_RECOMMEND_WORK builds RecommendColumnAndColumnWorkAction and SEARCH_SCORE_WORK builds
    // ScoreWorkListAcrion.
    switch (cType) {
    case LOGIN:
      action = new LoginAction();
      break;
      
    case FORGET_PWD :
      action = new ForgetPwdAction();
      break;
      
    // CHECK_UPDATE and AD lead to actions that override isAppRequestValid with their own field
    // checks.
    case CHECK_UPDATE:
      action = new CheckUpdateAction();
      break;
    case AD:
      action = new AdAction();
      break;
    case REGIST:
      action = new RegisterAction();
      break;
    case RECOMMEND_TEACHER_COLUMN:
      action = new RecommendTeacherColumnAction();
      break;
      
    case RECOMMEND_TEACHER_COLUMN_WORK:
      action = new RecommendTeacherColumnWorkAction();
      break;
      
    case RECOMMEND_COLUMN :
      action = new RecommendationColumnAction();
      break;
      
    case MEMBER_DEGREE :
      action = new MemberdegreeAction();
      break;
    case NOTICE:
      action = new SysnoticeAction();
      break;
    case WORK_DETAIL_INFO:
      action = new WorkDetailInfoAction() ;
      break;
    case WORK_ZAN :
      action = new WorkZanAction() ;
      break;
    case HOT_WORK:
      action = new HotwordAction() ;
      break;
    case WORK_CATEGORY:
      action = new WorkCategoryAction() ;
      break;
    case PUBLISH_SCORE_WORK:
      action = new PublishScoreWorkAction() ;
    break;
    case PROVINCE:
      action = new ProvinceAction() ;
    break;
    case TEACHER_COMMENTS :
      action = new TeacherCommentsAction() ;
    break;
    case MY_PUBLISH_SCORE_WORK :
      action = new MyPublishScoreWorkAction() ;
    break;
    case PAINT_CATEGORY:
      action = new PaintCategoryAction() ;
    break;
    case PAINT_WORK_COMMENT :
      action = new PaintWorkCommentAction() ;
    break;
    case PAINT_WORK_COMMENT_LIST:
      action = new PaintWorkCommentListAction() ;
    break;
    case COLLECTION :
      action = new CollectionAction() ;
    break;
    case SEARCH_RECOMMEND_WORK :
      action = new RecommendColumnAndColumnWorkAction() ;
    break;
    case SEARCH_SCORE_WORK : 
      action = new ScoreWorkListAcrion() ;
    break;
    case PAINTCATEGORY_WORK_LIST:
      action = new PaintCategoryWorkAction() ;
    break;
    case FAMOUS_MASTER:
      action = new FamousMasterAction() ;
      break;
    case FAMOUS_MASTER_WORK_LIST:
      action = new FamousMasterWorkAction() ;
      break;
    case MY_COLLECTION_TRAVEL:
      action = new MyCollectionOrTravleAction() ;
      break;
    // APP_DICTORY_INFO serves stored texts selected by requestType inside AppDictoryInfoAction.
    case APP_DICTORY_INFO :
      action = new AppDictoryInfoAction() ;
      break;
    case SEND_MESSAGE_CODE :
      action = new SendMessageCodeAction() ;
      break;
    case CHECK_MESSAGE_CODE :
      action = new CheckMessageCodeAction() ;
      break;
      
    case UPDATE_MEMBER_INFO:
      action = new UpdateMemberAction() ;
      break;
    case OTHER_LOGIN:
      action = new OtherLoginAction() ;
      break;
    case COMMENT_WORK:
      action = new MyWorkAction() ;
      break;
    case HIS_INFO:
      action = new HisInfoAction() ;
      break;    
    case CLEAR_MY_TRAVEL :
      action = new ClearMyTravelAction() ;
      break;
    // Any constant without its own case lands here, including constants added later.
    default:
      // UNKONW
      action = new UndefinedAction();
      break;
    }
    return action;
  }
}
