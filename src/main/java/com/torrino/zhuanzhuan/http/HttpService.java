package com.torrino.zhuanzhuan.http;

import com.leibown.base.http.Root;
import com.torrino.zhuanzhuan.entity.ADConfigEntity;
import com.torrino.zhuanzhuan.entity.AttentionsEntity;
import com.torrino.zhuanzhuan.entity.BannerEntity;
import com.torrino.zhuanzhuan.entity.BarrageEntity;
import com.torrino.zhuanzhuan.entity.ChannelEntity;
import com.torrino.zhuanzhuan.entity.CollectEntity;
import com.torrino.zhuanzhuan.entity.CommentEntity;
import com.torrino.zhuanzhuan.entity.EpisodesEntity;
import com.torrino.zhuanzhuan.entity.ListRoot;
import com.torrino.zhuanzhuan.entity.MovieSourceEntity;
import com.torrino.zhuanzhuan.entity.PlaceEntity;
import com.torrino.zhuanzhuan.entity.RecommendEntity;
import com.torrino.zhuanzhuan.entity.SimpleEntity;
import com.torrino.zhuanzhuan.entity.SystemConfigEntity;
import com.torrino.zhuanzhuan.entity.UserInfoEntity;
import com.torrino.zhuanzhuan.entity.VersionEntity;
import com.torrino.zhuanzhuan.entity.VideoEntity;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface HttpService {
    /**
     * 获取影片播放清晰度
     *
     * @param vod_id
     * @param player_id
     * @param ju_id
     * @return
     */
    @POST("video/get_definition")
    @FormUrlEncoded
    Observable<Root<List<MovieSourceEntity>>> getIndex(@Field("vod_id") int vod_id, @Field("player_id") String player_id, @Field("ju_id") int ju_id);

    @POST("/video/index")
    Observable<Root<List<RecommendEntity>>> getHomeIndex();

    /**
     * 获取精选视频
     *
     * @return
     */
    @POST("video/jingxuan")
    Observable<Root<List<VideoEntity>>> getHomeJingxuan();

    /**
     * Also a body-less POST. The result is wrapped in ListRoot, not a bare List as in
     * getHomeIndex, so the expected JSON shapes differ.
     */
    @POST("/type/get_list")
    Observable<Root<ListRoot<ChannelEntity>>> getCategoryList();

    /**
     * 获取banner
     *
     * @return
     */
    @POST("/banner/get_list")
    Observable<Root<ListRoot<BannerEntity>>> getBannerList();


    /**
     * 获取公告
     *
     * @return
     */
    @POST("/banner/gonggao_list")
    Observable<Root<ListRoot<AttentionsEntity>>> gonggao_list();

    /**
     * 获取影片列表,按类型传type_id获取
     *
     * @param page
     * @param limit
     * @param typeId
     * @param vodName
     * @param vodArea
     * @param vodClass
     * @param vodYear
     * @param orderby
     * @return
     */
    @POST("/video/get_list")
    @FormUrlEncoded
    Observable<Root<ListRoot<VideoEntity>>> getMoviesList(@Field("page") int page, @Field("limit") int limit, @Field("type_id") int typeId, @Field("vod_name") String vodName, @Field("vod_area") String vodArea, @Field("vod_class") String vodClass, @Field("vod_year") String vodYear, @Field("orderby") String orderby);

    /**
     * 获取影片列表
     *
     * @param page
     * @param limit
     * @param vodName
     * @param vod_area
     * @param vod_class
     * @param vod_year
     * @param orderby
     * @return
     */
    @POST("/video/get_list")
    @FormUrlEncoded
    Observable<Root<ListRoot<VideoEntity>>> getMoviesList(@Field("page") int page, @Field("limit") int limit, @Field("vod_name") String vodName, @Field("vod_area") String vod_area, @Field("vod_class") String vod_class, @Field("vod_year") String vod_year, @Field("orderby") String orderby);


    /**
     * 获取影片详情
     *
     * @param vod_id 参数vod_id
     * @return
     */
    @POST("/video/get_detail")
    @FormUrlEncoded
    Observable<Root<VideoEntity>> getMoviesDetails(@Field("vod_id") int vod_id);

    /**
     * 获取更多
     *
     * @param page  分页
     * @param limit 分页数量
     * @param tj_id 推荐位id
     * @return
     */
    @POST("/video/getmore")
    @FormUrlEncoded
    Observable<Root<List<VideoEntity>>> getMore(@Field("page") int page, @Field("limit") int limit, @Field("tj_id") int tj_id);

    /**
     * 获取影片排期
     *
     * @param page     分页
     * @param limit    分页数量
     * @param datetime 日期
     * @return
     */
    @POST("/video/scheduling")
    @FormUrlEncoded
    Observable<Root<ListRoot<VideoEntity>>> getMoviesPlan(@Field("page") int page, @Field("limit") int limit, @Field("datetime") int datetime);

    /**
     * 获取影片播放源集数
     *
     * @param page   分页
     * @param limit  分页数量
     * @param vod_id 影片id
     * @param player 影片的来源
     * @return
     */
    @POST("/video/get_player")
    @FormUrlEncoded
    Observable<Root<ListRoot<EpisodesEntity>>> getMoviesPlayersEpisodes(@Field("page") int page, @Field("limit") int limit, @Field("vod_id") int vod_id, @Field("player") String player);

    /**
     * 添加影片的历史记录
     *
     * @param vod_id
     * @param ju_id
     * @param player
     * @param end_time
     * @return
     */
    @POST("/video/history")
    @FormUrlEncoded
    Observable<Root<List>> updateUserHistory(@Field("vod_id") int vod_id, @Field("ju_id") long ju_id, @Field("player") String player, @Field("end_time") long end_time);


    /**
     * 弹幕列表
     *
     * @param vod_id
     * @param ju_id
     * @param ju_time
     * @return
     */
    @POST("/video/get_barrage")
    @FormUrlEncoded
    Observable<Root<ListRoot<BarrageEntity>>> getBarrageList(@Field("vod_id") String vod_id, @Field("ju_id") int ju_id, @Field("ju_time") long ju_time);

    /**
     * 发送弹幕
     *
     * @param vod_id
     * @param ju_id
     * @param content
     * @param ju_time
     * @return
     */
    @POST("/video/set_barrage")
    @FormUrlEncoded
    Observable<Root<String>> sendBarrage(@Field("vod_id") String vod_id, @Field("ju_id") int ju_id, @Field("content") String content, @Field("ju_time") long ju_time);


    /**
     * 评论列表
     *
     * @param page
     * @param limit
     * @param vod_id
     * @return
     */
    @POST("/video/commentlist")
    @FormUrlEncoded
    Observable<Root<List<CommentEntity>>> getCommentList(@Field("page") int page, @Field("limit") int limit, @Field("vod_id") int vod_id);

    /**
     * 评论列表，按sort_type排序（1:热门，2:最新）
     */
    @POST("/video/commentlist")
    @FormUrlEncoded
    Observable<Root<List<CommentEntity>>> getCommentList(@Field("page") int page, @Field("limit") int limit, @Field("vod_id") int vod_id, @Field("sort_type") int sort_type);

    /**
     * 评论点赞/取消点赞
     *
     * @param comment_id
     * @return 点赞后的状态（1:已赞，0:未赞）
     */
    @POST("/video/comment_zan")
    @FormUrlEncoded
    Observable<Root<Integer>> setCommentZan(@Field("comment_id") int comment_id);


    /**
     * 发送评论
     *
     * @param comment_rid
     * @param comment_pid
     * @param comment_content 评论内容
     * @return
     */
    @POST("video/comment")
    @FormUrlEncoded
    Observable<Root<CommentEntity>> sendMoviesComment(@Field("comment_rid") int comment_rid, @Field("comment_pid") int comment_pid, @Field("comment_content") String comment_content);


    /**
     * 获取版本列表
     *
     * @return
     */
    @POST("/video/applist")
    Observable<Root<List<VersionEntity>>> getVersion();


    /**
     * 举报评论
     *
     * @param comment_id   评论id
     * @param report_title 举报内容
     * @return
     */
    @POST("/api/User/sendMoviesCommentReport")
    @FormUrlEncoded
    Observable<Root<List>> sendMoviesCommentReport(@Field("comment_id") int comment_id, @Field("report_title") String report_title);

    /**
     * 举报播单
     *
     * @param sheet_id     播单id
     * @param report_title 举报内容
     */
    @POST("/api/User/sendUserSheetReport")
    @FormUrlEncoded
    Observable<Root<List>> sendUserSheetReport(@Field("sheet_id") int sheet_id, @Field("report_title") String report_title);


    /**
     * 获取系统配置
     *
     * @return
     */
    @POST("/video/system")
    Observable<Root<SystemConfigEntity>> getSystemConfig();

    /**
     * 获取广告配置
     *
     * @return
     */
    @POST("/banner/index")
    Observable<Root<ADConfigEntity>> getAdConfig();


    /**
     * 获取地区列表，传pid获取下一级
     *
     * @return
     */
    @POST("/api/System/getRegionList")
    @FormUrlEncoded
    Observable<Root<ListRoot<PlaceEntity>>> getRegionList(@Field("level") int level, @Field("pid") int pid);

    /**
     * 获取用户信息
     *
     * @return
     */
    @POST("/user/userinfo")
    Observable<Root<UserInfoEntity>> getUserInfo();

    /**
     * 收藏列表
     *
     * @param page
     * @param limit
     * @return
     */
    @POST("/user/sochang")
    @FormUrlEncoded
    Observable<Root<ListRoot<CollectEntity>>> myCollect(@Field("page") int page, @Field("limit") int limit);


    /**
     * 历史记录列表
     *
     * @param page
     * @param limit
     * @return
     */
    @POST("/video/history_list")
    @FormUrlEncoded
    Observable<Root<ListRoot<CollectEntity>>> getHistoryList(@Field("page") int page, @Field("limit") long limit);


    /**
     * 删除历史记录
     *
     * @param vod_id
     * @return
     */
    @POST("/video/history_del")
    @FormUrlEncoded
    Observable<Root<Integer>> deleteHistory(@Field("vod_id") String vod_id);

    /**
     * 收藏
     *
     * @param video_id
     * @param ac
     * @return
     */
    @POST("/user/sochang")
    @FormUrlEncoded
    Observable<Root<SimpleEntity>> collect(@Field("video_id") String video_id, @Field("ac") String ac);


    /**
     * 提交反馈
     *
     * @return
     */
    @POST("/user/sendques")
    @FormUrlEncoded
    Observable<Root<String>> reportError(@Field("content") String content);

    /**
     * Same endpoint as the one-argument reportError, but this overload also sends contact. A null
     * contact is omitted, so the body then matches the shorter call.
     */
    @POST("/user/sendques")
    @FormUrlEncoded
    Observable<Root<String>> reportError(@Field("content") String content, @Field("contact") String contact);


    /**
     * 取消收藏
     *
     * @param video_id
     * @return
     */
    @POST("/user/del_sochang")
    @FormUrlEncoded
    Observable<Root<SimpleEntity>> deleteCollect(@Field("video_id") String video_id);


    /**
     * 发送消息
     *
     * @param to
     * @param type
     * @param ac
     * @return
     */
    @POST("/user/sendmsg")
    @FormUrlEncoded
    Observable<Root<String>> sendmsg(@Field("to") String to, @Field("type") int type, @Field("ac") String ac);

    /**
     * 注册
     *
     * @param to       接收验证码的账号
     * @param code     验证码
     * @param ac
     * @param user_pwd 登录密码
     * @return
     */
    @POST("/user/register")
    @FormUrlEncoded
    Observable<Root<String>> register(@Field("to") String to, @Field("code") String code, @Field("ac") String ac, @Field("user_pwd") String user_pwd);

    /**
     * 登录
     *
     * @param username 登录账号
     * @param pwd      登录密码
     * @return
     */
    @POST("/user/login")
    @FormUrlEncoded
    Observable<Root<UserInfoEntity>> login(@Field("user_name") String username, @Field("user_pwd") String pwd);

    /**
     * Sits under /api/ like the report and upload calls, unlike the /user/ and /video/ paths.
     * Sends no body.
     */
    @POST("/api/user/doUserSign")
    Observable<Root<SimpleEntity>> doUserSign();

    /**
     * 上传图片到服务器
     *
     * @param file
     * @return
     */
    @Multipart
    @POST("/api/Upload/upload")
    Observable<Root<SimpleEntity>> uploadPic(@Part MultipartBody.Part file);

    /**
     * 重置vip
     *
     * @return
     */
    @POST("/user/resetvip")
    Observable<Root<Long>> resetVip();

}
