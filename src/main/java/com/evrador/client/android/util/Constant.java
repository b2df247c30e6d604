/*
 * Gathers the app's shared constants in static fields: server endpoint URLs, action and key
 * strings, request codes, file and path names, and a set of Universal Image Loader display
 * presets. Every endpoint in HttpUrl is one of two base constants joined to a route path, so each
 * is a compile-time constant. The class has no methods. The display presets and the loading
 * listener are built once, when the class is first initialized, and every caller reads the same
 * instances.
 */
package com.evrador.client.android.util;

import android.graphics.Bitmap;
import android.os.Environment;

import com.evrador.client.android.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tnt.technology.application.G3Application;

public class Constant {
	/**
	 * Resolved once, at class initialization, to the absolute path of the primary external storage
	 * directory. The field is not final, so a reassignment is seen by every later reader.
	 */
	public static String SDCARD_ROOT_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath();

    /**
     * HTTP_URL_TITLE is private, so outside code reaches the versioned API only through the full
     * endpoint fields. HTTP_URL_SERVER stays public and is also the base for the shop-building
     * routes.
     */
    public static class HttpUrl {
    	public static final String HTTP_URL_SERVER = "http://www.app-server.example/";
    	/**
    	 * Base for most endpoints. It ends with a slash, so routes are appended without one:
    	 * HTTP_URL_TITLE + "User/doLogin" yields the base followed directly by User/doLogin. These
    	 * are constant expressions, so classes that read them get the value inlined and must be
    	 * recompiled if a base changes.
    	 */
    	private static final String HTTP_URL_TITLE = "http://api.app-server.example/v1/";
    	public static final String HTTP_URL_INIT_CHECKUPGRADE = HTTP_URL_TITLE + "Init/checkUpgrade";
    	public static final String HTTP_URL_USER_DOREG = HTTP_URL_TITLE + "User/doReg";
    	public static final String HTTP_URL_USER_DOLOGIN = HTTP_URL_TITLE + "User/doLogin";
    	public static final String HTTP_URL_USER_LOGOUT = HTTP_URL_TITLE + "User/logout";
    	public static final String HTTP_URL_USER_RESETPASSWORD = HTTP_URL_TITLE + "User/resetPassword";
    	public static final String HTTP_URL_USER_POST_SMS_YZM = HTTP_URL_TITLE + "User/post_sms_yzm";
    	public static final String HTTP_URL_USER_CHECK_SMS_YZM = HTTP_URL_TITLE + "User/check_sms_yzm";
    	public static final String HTTP_URL_USERCHECKHAVETEL = HTTP_URL_TITLE + "User/checkHaveTel";
    	public static final String HTTP_URL_USER_ADDFAVSHOP = HTTP_URL_TITLE + "User/addFavShop";
    	public static final String HTTP_URL_USER_REMOVEFAVSHOP = HTTP_URL_TITLE + "User/removeFavShop";
    	public static final String HTTP_URL_USER_LISTMYFAVSHOP = HTTP_URL_TITLE + "User/listMyFavShop";
    	public static final String HTTP_URL_GET_SHOP = HTTP_URL_TITLE + "Shop/getshop";
    	public static final String HTTP_URL_LIST_SHOP = HTTP_URL_TITLE + "Shop/listshop";
    	public static final String HTTP_URL_LIST_SHOPCOMM = HTTP_URL_TITLE + "Shop/listshopcomm";
    	public static final String HTTP_URL_INIT_INITCITY = HTTP_URL_TITLE + "Init/initCity";
    	public static final String HTTP_URL_USER_UPDATEPROFILE = HTTP_URL_TITLE + "User/updateProfile";
    	public static final String HTTP_URL_FIND_GETAGENT = HTTP_URL_TITLE + "Find/getAgent";
    	public static final String HTTP_URL_FIND_LISTAGENT = HTTP_URL_TITLE + "Find/listAgent";
    	public static final String HTTP_URL_USER_LISTMALLORDER = HTTP_URL_TITLE + "User/listMallorder";
    	public static final String HTTP_URL_USERPOSTMALLORDER = HTTP_URL_TITLE + "User/postMallorder";
    	public static final String HTTP_URL_USER_CANCELMALLORDER = HTTP_URL_TITLE + "User/cancelMallorder";
    	public static final String HTTP_URL_USERFINISHMALLORDER = HTTP_URL_TITLE + "User/finishMallorder";
    	public static final String HTTP_URL_MALL_LISTGOODS = HTTP_URL_TITLE + "Mall/listGoods";
    	public static final String HTTP_URL_MALL_GETGOODS = HTTP_URL_TITLE + "Mall/getGoods";
    	public static final String HTTP_URL_POST_SHOPORDER = HTTP_URL_TITLE + "Shop/postShoporder";
    	public static final String HTTP_URL_USER_DOREFUND = HTTP_URL_TITLE + "User/doRefund";
    	public static final String HTTP_URL_USER_LISTMYSHOPORDER = HTTP_URL_TITLE + "User/listMyshoporder";
    	
    	/**
    	 * The naming changes from here on, but the construction does not: each field is still a
    	 * base constant plus a route path.
    	 */
    	public static final String Interface_UserLetterList = HTTP_URL_TITLE +  "Gang/getPrivateMsgList";
    	public static final String Interface_Map_Shop_List =  HTTP_URL_TITLE +  "Shop/listShopMap";
    	public static final String Interface_YD_LIST = HTTP_URL_TITLE +  "Shop/getHome";
    	public static final String Interface_MyFoodList = HTTP_URL_TITLE +  "Shop/shopFoodlist";
    	public static final String Interface_MyFoodDetails = HTTP_URL_TITLE +  "Shop/shopFoodinfo";
    	public static final String Infterface_MyFoodComment = HTTP_URL_TITLE +  "Shop/commentFood";
    	public static final String Interface_Friend_Del = HTTP_URL_TITLE +  "Gang/delMsg";
    	public static final String Interface_Friend_Details = HTTP_URL_TITLE +  "Gang/getMsgDetail";
    	public static final String Interface_Friend_Follow = HTTP_URL_TITLE +  "Gang/followUser";
    	public static final String Interface_Friend_List = HTTP_URL_TITLE +  "Gang/getMsgList";
    	public static final String Interface_Friend_My = HTTP_URL_TITLE +  "Gang/myUsers";
    	public static final String Interface_Friend_Near = HTTP_URL_TITLE +  "Gang/findUsers";
    	public static final String Interface_Friend_Persion = HTTP_URL_TITLE +  "Gang/getPersonalInfo";
    	public static final String Interface_Friend_Send = HTTP_URL_TITLE +  "Gang/sendMsg";
    	public static final String Interface_Friend_Set_Persion = HTTP_URL_TITLE +  "Gang/setPersonalTag";
    	public static final String Interface_Friend_Repeat = HTTP_URL_TITLE +  "Gang/repeatMsg";
    	public static final String Interface_MemoralDayEdit = HTTP_URL_TITLE +  "User/addeditMydate";
    	public static final String Interface_MemoralDayDel = HTTP_URL_TITLE +  "User/delMydate";
    	public static final String Interface_Video_List = HTTP_URL_TITLE +  "Shop/agentVideoHome";
    	public static final String Interface_Photo_List = HTTP_URL_TITLE +  "Shop/agentPicHome";
    	public static final String Interface_Photo_Details_List = HTTP_URL_TITLE +  "Shop/agentPicList";             
    	public static final String Interface_Interaction_List = HTTP_URL_TITLE +  "Shop/listInteract";
    	public static final String Interface_Interaction_Add = HTTP_URL_TITLE +  "User/createInteract";
    	public static final String Interface_Error_Report = HTTP_URL_TITLE +  "Shop/postShoperror";
    	public static final String Interface_Del_UserLetter = HTTP_URL_TITLE +  "Gang/delPrivateMsg";
    	public static final String Infterface_OrderFoodList = HTTP_URL_TITLE +  "Shop/shopFoodlistbycat";
    	/**
    	 * These two routes are built on HTTP_URL_SERVER rather than HTTP_URL_TITLE. They sit under
    	 * an Amobile path on that host and do not follow changes to the versioned API base.
    	 */
    	public static final String Interface_CreateShopList = HTTP_URL_SERVER +  "Amobile/UserBuild/getBuildShopList";
    	public static final String Interface_CreateShopAdd = HTTP_URL_SERVER +  "Amobile/UserBuild/buildShop";
    	public static final String Interface_CityList = HTTP_URL_TITLE +  "Init/listCitys";
    	public static final String Interface_FoodSpecialList = HTTP_URL_TITLE +  "Mingchi/votelist";
    	public static final String Interface_FoodSpecialDetails = HTTP_URL_TITLE +  "Mingchi/votecon";
    	public static final String Interface_FoodSpecialAddComment = HTTP_URL_TITLE +  "Mingchi/ajax_addcomment";
    	public static final String Interface_FoodSpecialComment = HTTP_URL_TITLE +  "Mingchi/ajax_commentlist";
    	public static final String Interface_FoodSpecialVote = HTTP_URL_TITLE +  "Mingchi/ajax_addvote";
    	public static final String Interface_CommentRep = HTTP_URL_TITLE +  "User/addShopcomm";
    	public static final String Information_AddZan = HTTP_URL_TITLE +  "User/doShopPraise";
    	public static final String Information_LiveVideoList = HTTP_URL_TITLE +  "Shop/deviceLiveList";
    	public static final String Information_GETTOKEN =  HTTP_URL_TITLE +  "Shop/getRYToken";
    	public static final String Information_GETHOST =  HTTP_URL_TITLE +  "Init/getLSAccount";
    	/**
    	 * A full literal on a third host that uses neither base constant, so editing the bases
    	 * leaves it untouched.
    	 */
    	public static final String Infterface_AddShareRecord = "http://m.app-server.example/LuckyWheel/addShare";
    }

	/**
	 * Action identifiers in the app's package namespace. Any code that matches on one needs the
	 * identical string, and referring to the field keeps every sender and listener in step.
	 */
	public final static String Login_Action = "com.evrador.client.android.login.action";
	public final static String Register_Action = "com.evrador.client.android.register.action";
	public final static String RegisterOver_Action = "com.evrador.client.android.registerover.action";
	public final static String GuideView = "guideview15";
	public final static String Search_Shoplist = "search_shoplist";
	public final static String Search_Con = "search_con";
	public final static String Create_Shop_Action = "com.evrador.client.android.create.shop.action";
	public final static String Cal_UserPlace_Action = "com.evrador.client.android.cal.userplace.action";
	public final static String TK_UserPlace_Action = "com.evrador.client.android.tk.userplace.action";
	public final static String finish_UserPlace_Action = "com.evrador.client.android.finish.userplace.action";
	public final static String finish_Select_City_Action = "com.evrador.client.android.finish.selcity.action";
	public final static String Select_Photos_Action = "com.evrador.client.android.select.photos.action";
	public final static String Push_Action = "com.evrador.client.android.push.action";
	public final static String Push_Auto_Action = "com.evrador.client.android.push.auto.action";
	public final static String Push_Details_Auto_Action = "com.evrador.client.android.push.details.auto.action";
	
	public final static String Send_RobFood_Action = "com.evrador.client.android.send.robfood.action";
	public final static String Send_Friend_Action = "com.evrador.client.android.send.friend.action";
	public final static String Add_Friend_Action = "com.evrador.client.android.add.friend.action";
	public final static String Del_Friend_Action = "com.evrador.client.android.del.friend.action";
	public final static String Rep_Friend_List_Action = "com.evrador.client.android.rep.list.action";
	public final static String Push_unread_reduce_Action = "com.evrador.client.android.push.reduce.action";
	public final static String Repeat_Change_Action = "com.evrador.client.android.repeat.change.action";
	public final static String Repeat_List_Change_Action = "com.evrador.client.android.repeat.list.change.action";
	public final static String Delete_Repeat_Action = "com.evrador.client.android.delete.repeat.action";
	public final static String Vote_Search_action = "com.evrador.client.android.vote.search.action";
	public final static String Vote_action = "com.evrador.client.android.vote.action";
	public final static String Comment_Send_Action = "com.evrador.client.android.comment.add.action";
	public final static String MemorialDayEdit_Action = "com.evrador.client.android.memorialday.edit.action";
	public final static String MemorialDayDel_Action = "com.evrador.client.android.memorialday.del.action";
	public final static String MemorialDayRemind_Action = "com.evrador.client.android.memorialday.remind.action";
	public final static String Push_Msg_Save_Action = "com.evrador.client.android.push.msg.save.action";
	public final static String Start_Push_Action = "com.evrador.client.android.start.push.action";
	public final static String Letter_Receive_Action = "com.evrador.client.android.letter.receive.action";
	
	public final static String LogOut_Action = "com.evrador.client.androit.logout.action";
	/**
	 * The three request codes 10, 11 and 12 are distinct, which lets a single result handler tell
	 * the three requests apart. Keep them distinct if any is changed.
	 */
	public final static int REQUEST_CODE_TAKE_PICTURE = 10;
	public final static int REQUEST_CODE_TAKE_PHOTO = 11;
	public final static int REQUEST_CODE_GETIMAGE_BYSDCARD = 12;
	public final static int edgeFlag = 1;
	/**
	 * Status values are held as strings, "1" for Failure and "0" for OK, so checks against them
	 * need String.equals, not == or numeric parsing.
	 */
	public final static String Failure = "1";
	public final static String Comment_Image_Name = "comment.png";
	public final static String SHOP_IMG = "shop.png";
	public final static String IMAGE_CAPTURE_NAME = "photo.png";
	/**
	 * ABC_Path is declared below, but it is a constant string, so the compiler inlines it here.
	 * This field is therefore "/evrador_data/photos/" and not "null/photos/". If ABC_Path were
	 * made non-constant, this field would be initialized while ABC_Path is still null.
	 */
	public final static String SAVE_PATH_IN_SDCARD = Constant.ABC_Path
			+ "/photos/";
	public final static String ABC_Path = "/evrador_data";
	public final static String OK = "0";
	public final static String Map_Type = "bd09ll";
	public final static String Image_URL = "url";
	public final static String Video_URL = "video_url";
	
	public final static String Push_type = "push_type";
	public final static String Push_id = "push_id";
	public final static String IS_Notifi = "notifi_yes";
	
	public final static String Friend_SelectedList = "friendselectlist";
	public final static String Friend_Userid = "frienduserid";
	public final static String Friend_nickname = "friendnickname";
	public final static String SearchType = "searchtype";
	public final static String Search_FoodSpecial = "search_foodspecial";
	
	public final static String RoomPic = "roompic";
	public final static String FoodPic = "foodpic";
	public final static String UserPic = "userpic";
	
	public final static String Push_Num = "push_num";
	
	public final static String intent_user_letter = "userletter";
	public final static String intent_friend_user_id = "friend_user_id";
	public final static String intent_friend_msg_id = "friend_msg_id";
	public final static String intent_frient_repeat_change_num = "repeat_change_num";
	
	public final static int SHOW_TIME = 3000;
	/**
	 * Share page bases. OrderFoodShareUrl ends with "?", ready for a query string to be appended.
	 * FoodSpecialShareUrl ends with "/fid/", ready for an id.
	 */
	public final static String LuckWheel = "http://m.app-server.example/LuckyWheel";
	public final static String FoodSpecialShareUrl = "http://m.app-server.example/mingchi/fooddetail/fid/";
	public final static String OrderFoodShareUrl = "http://api.app-server.example/v1/Shop/shareOrder?";
	
	/**
	 * Default preset: one placeholder while loading, another for an empty URI or a failed load,
	 * caching in memory and on disk, and EXIF orientation honoured. RGB_565 uses 2 bytes per pixel
	 * instead of the 4 of ARGB_8888 and drops alpha. EXACTLY scales the decoded image down until
	 * its width or height matches the target view. The presets are not final, so reassigning one
	 * changes every later load that reads it.
	 */
	public static DisplayImageOptions img_options = new DisplayImageOptions.Builder()

			.showImageOnLoading(R.drawable.mrtup)
			.showImageForEmptyUri(R.drawable.mrtup_r_fail)
			.showImageOnFail(R.drawable.mrtup_r_fail)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new SimpleBitmapDisplayer())
			.imageScaleType(ImageScaleType.EXACTLY)
			.build();
	
	/**
	 * Same as img_options except for the loading placeholder and IN_SAMPLE_POWER_OF_2. That mode
	 * halves the image until one more halving would drop below the target: a 1600 px wide image
	 * for a 500 px view stops at 800 px, since 400 would be too small.
	 */
	public static DisplayImageOptions img_r_options = new DisplayImageOptions.Builder()

	.showImageOnLoading(R.drawable.mrtup_r)
	.showImageForEmptyUri(R.drawable.mrtup_r_fail)
	.showImageOnFail(R.drawable.mrtup_r_fail)
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.considerExifParams(true)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.displayer(new SimpleBitmapDisplayer())
	.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
	.build();
	
	/**
	 * Avatar preset. One drawable covers loading, an empty URI and failure, so a missing avatar
	 * looks the same as one still loading.
	 */
	public static DisplayImageOptions head_options = new DisplayImageOptions.Builder()

	.showImageOnLoading(R.drawable.sytx_toux)
	.showImageForEmptyUri(R.drawable.sytx_toux)
	.showImageOnFail(R.drawable.sytx_toux)
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.considerExifParams(true)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.displayer(new SimpleBitmapDisplayer())
	.imageScaleType(ImageScaleType.EXACTLY)
	.build();
	
	/**
	 * Disk-only caching. With cacheInMemory false, each display decodes the bitmap again from the
	 * disk cache instead of reusing a decoded copy held in memory.
	 */
	public static DisplayImageOptions video_options = new DisplayImageOptions.Builder()

	.showImageOnLoading(R.drawable.ship)
	.showImageForEmptyUri(R.drawable.ship)
	.showImageOnFail(R.drawable.ship)
	.cacheInMemory(false)
	.cacheOnDisk(true)
	.considerExifParams(true)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.displayer(new SimpleBitmapDisplayer())
	.imageScaleType(ImageScaleType.EXACTLY)
	.build();
	
	
	/**
	 * Separate drawables for the loading state and for empty or failed loads, with power-of-two
	 * subsampling as in img_r_options.
	 */
	public static DisplayImageOptions photo_options = new DisplayImageOptions.Builder()

	.showImageOnLoading(R.drawable.xiangc_def)
	.showImageForEmptyUri(R.drawable.xiangc_fail)
	.showImageOnFail(R.drawable.xiangc_fail)
	
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.considerExifParams(true)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.displayer(new SimpleBitmapDisplayer())
	.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
	.build();
	
	
	/**
	 * Shares the failure image and power-of-two subsampling of img_r_options but has its own
	 * loading image.
	 */
	public static DisplayImageOptions video_live_options = new DisplayImageOptions.Builder()

	.showImageOnLoading(R.drawable.video_type1)
	.showImageForEmptyUri(R.drawable.mrtup_r_fail)
	.showImageOnFail(R.drawable.mrtup_r_fail)
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.considerExifParams(true)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.displayer(new SimpleBitmapDisplayer())
	.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
	.build();
	
	/**
	 * Like video_options, this preset stays out of the memory cache. One drawable serves all three
	 * placeholder states.
	 */
	public static DisplayImageOptions 
	shop_list_type_options = new DisplayImageOptions.Builder()

	.showImageOnLoading(R.drawable.typeshopimg)
	.showImageForEmptyUri(R.drawable.typeshopimg)
	.showImageOnFail(R.drawable.typeshopimg)
	.cacheInMemory(false)
	.cacheOnDisk(true)
	.considerExifParams(true)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.displayer(new SimpleBitmapDisplayer())
	.imageScaleType(ImageScaleType.EXACTLY)
	.build();
	
	/**
	 * A single listener instance, created at class initialization and shared by every caller, so
	 * any state it keeps spans all loads that pass it.
	 */
	public static ImageLoadingListener animateFirstListener = new G3Application.AnimateFirstDisplayListener();
}
