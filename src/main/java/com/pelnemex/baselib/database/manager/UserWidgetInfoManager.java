/*
 * Stores a user's saved widgets and widget templates as JSON bytes in the UserWidgetInfo table,
 * and turns them back into Widget lists by size. Type 0 rows hold a serialized WidgetTemplate and
 * type 1 rows hold a single Widget. Writes go through saveTemplate or saveWidget with an owner id
 * from getUserId. Reads go through queryByUserId, which merges device-owned and user-owned rows
 * newest first, and then loadWidgets, which expands templates via toWidgets and filters single
 * widgets by size.
 */
package com.pelnemex.baselib.database.manager;

import android.content.Context;

import com.pelnemex.api.bean.Widget;
import com.pelnemex.api.bean.WidgetTemplate;
import com.pelnemex.baselib.database.UserWidgetInfoDao;
import com.pelnemex.baselib.database.model.UserWidgetInfo;
import com.pelnemex.baselib.init.GlobalApplication;
import com.pelnemex.common.DeviceUtils;
import com.pelnemex.common.logger.Logger;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.core.account.user.UserManager;

public class UserWidgetInfoManager {

    private static volatile UserWidgetInfoManager instance;

    private UserWidgetInfoDao dao;

    private Context context;

    private UserWidgetInfoManager(Context context) {
        dao = DatabaseManager.getDaoSession(context).getUserWidgetInfoDao();
        // The given context is stored as is and is later used to resolve the current owner id.
        this.context = context;
    }

    public static UserWidgetInfoManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UserWidgetInfoManager.class) {
                if (instance == null) {
                    instance = new UserWidgetInfoManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 已登录时返回用户id，否则返回设备id
     */
    public static String getUserId(Context context){
        // The returned id becomes the owner key for loadWidgets. Because queryByUserId also reads
        // device-keyed rows, widgets saved while logged out still appear after login.
        String userId = "";
        if (UserManager.getInstance().isLoggedIn()) {
            userId = UserManager.getInstance().getLoginInfo().getUser().getUser_id();
        } else {
            userId = DeviceUtils.getDeviceId(context);
        }
        return userId;
    }

    /**
     * Expands a template row into the widgets it offers for one size. Size 0 yields one widget
     * with the large URL, size 1 one with the medium URL, and size 2 or 3 two widgets with the
     * small and second-small URLs. Any other size gives an empty list, and a non-template row
     * gives null.
     */
    public static List<Widget> toWidgets(UserWidgetInfo info, int widgetSize){
        if(info.getType() != 0){
            return null;
        }
        byte [] bytes = info.getContent();
        // new String(bytes) decodes with the platform default charset, which matches
        // json.getBytes() in the save methods.
        String json = new String(bytes);
        Gson gson = new Gson();
        WidgetTemplate template = gson.fromJson(json, WidgetTemplate.class);

        List<Widget> listTemp = new ArrayList<>();
        switch (widgetSize){
            case 0:
                Widget widget = new Widget();
                widget.setTitle(template.getTitle());
                widget.setWidgetSize(widgetSize);
                widget.setComponent_large_url(template.getComponent_large_url());
                // Expanded entries are tagged type 1 and reuse the component image URL as their
                // thumbnail.
                widget.setType(1);
                widget.setVip(template.getVip());
                widget.setThumbnail_url(template.getComponent_large_url());
                listTemp.add(widget);
                break;
            case 1:
                Widget widgetMd = new Widget();
                widgetMd.setTitle(template.getTitle());
                widgetMd.setWidgetSize(widgetSize);
                widgetMd.setComponent_medium_url(template.getComponent_medium_url());
                widgetMd.setType(1);
                widgetMd.setVip(template.getVip());
                widgetMd.setThumbnail_url(template.getComponent_medium_url());
                listTemp.add(widgetMd);
                break;
            case 2:
            case 3:
                Widget smallWidget = new Widget();
                // For example, a template titled "Clock" at size 2 gives two widgets titled
                // "Clock1" and "Clock2".
                smallWidget.setTitle(template.getTitle() + "1");
                smallWidget.setWidgetSize(widgetSize);
                smallWidget.setComponent_small_url(template.getComponent_small_url());
                smallWidget.setType(1);
                smallWidget.setVip(template.getVip());
                smallWidget.setThumbnail_url(template.getComponent_small_url());
                listTemp.add(smallWidget);
                Widget smallTwoWidget = new Widget();
                smallTwoWidget.setTitle(template.getTitle() + "2");
                smallTwoWidget.setWidgetSize(widgetSize);
                smallTwoWidget.setComponent_small_url(template.getComponent_small_two_url());
                smallTwoWidget.setType(1);
                smallTwoWidget.setVip(template.getVip());
                smallTwoWidget.setThumbnail_url(template.getComponent_small_two_url());
                listTemp.add(smallTwoWidget);
                break;
            default:
                break;
        }
        return listTemp;
    }

    /**
     * Decodes a single-widget row and copies the row's save time onto the widget. Template rows
     * give null.
     */
    public static Widget toWidget(UserWidgetInfo info){
        if(info.getType() != 1){
            return null;
        }
        byte [] bytes = info.getContent();
        String json = new String(bytes);
        Gson gson = new Gson();
        Widget widget = gson.fromJson(json, Widget.class);
        widget.setSaveTimeStamp(info.getSaveTime());
        return widget;
    }

    /**
     * Applies the same decoding to template rows, carrying the row's save time across.
     */
    public static WidgetTemplate toWidgetTemplate(UserWidgetInfo info){
        if(info.getType() != 0){
            return null;
        }
        byte [] bytes = info.getContent();
        String json = new String(bytes);
        Gson gson = new Gson();
        WidgetTemplate widgetTemplate = gson.fromJson(json, WidgetTemplate.class);
        widgetTemplate.setSaveTimeStamp(info.getSaveTime());
        return widgetTemplate;
    }

    /**
     * Returns the first row with that primary key, or null when none matches.
     */
    public UserWidgetInfo findById(long id){
        List<UserWidgetInfo> widgetInfos = dao.queryBuilder().where(UserWidgetInfoDao.Properties.Id.eq(id)).list();
        if(widgetInfos.size() == 0){
            return null;
        }
        return widgetInfos.get(0);
    }

    /**
     * Template rows are expanded for the requested size. Single widgets pass only when their
     * stored size equals it, so a size-1 request skips a stored size-2 widget. The result keeps
     * queryByUserId's newest-first order.
     */
    private List<Widget> loadWidgets(String user, int widgetSize){
        List<UserWidgetInfo> infos = queryByUserId(user);
        List<Widget> listTemp = new ArrayList<>();
        for (UserWidgetInfo info: infos) {
            if(info.getType() == 0) {
                listTemp.addAll(toWidgets(info, widgetSize));
            }else if(info.getType() == 1){
                Widget widget = toWidget(info);
                Logger.log("UserWidgetInfoManager", "widget size:"+widget.getWidgetSize());
                if(widget.getWidgetSize() == widgetSize) {
                    listTemp.add(widget);
                }
            }
        }
        Logger.log("UserWidgetInfoManager", "getList list:"+listTemp.size());
        return listTemp;
    }

    public List<Widget> getLargeWidgets(){
        Logger.log("UserWidgetInfoManager", "getLargeWidgetList");
        return loadWidgets(getUserId(context), 0);
    }

    public List<Widget> getMediumWidgets(){
        Logger.log("UserWidgetInfoManager", "getMediumWidgetList");
        return loadWidgets(getUserId(context), 1);
    }

    public List<Widget> getSmallWidgets(){
        Logger.log("UserWidgetInfoManager", "getSmallWidgetList");
        // Small lists request size 2 only. toWidgets treats 2 and 3 alike, but single widgets
        // stored with size 3 do not match here.
        return loadWidgets(getUserId(context), 2);
    }

    /**
     * 查询设备id及给定用户id下的数据，按保存时间倒序排列
     */
    public List<UserWidgetInfo> queryByUserId(String userId) {
        List<UserWidgetInfo> infos = new ArrayList<>();
        // Device-owned rows are always included. The second query is skipped when userId is the
        // device id, so those rows are not listed twice.
        infos.addAll(dao.queryBuilder().where(UserWidgetInfoDao.Properties.UserId.eq(DeviceUtils.getDeviceId(GlobalApplication.getContext()))).build().list());
        if (!userId.equals(DeviceUtils.getDeviceId(GlobalApplication.getContext()))) {
            infos.addAll(dao.queryBuilder().where(UserWidgetInfoDao.Properties.UserId.eq(userId)).build().list());
        }
        Collections.sort(infos, new Comparator<UserWidgetInfo>() {
            @Override
            public int compare(UserWidgetInfo o1, UserWidgetInfo o2) {
                // The arguments are swapped so that larger save times, the newest rows, sort
                // first.
                return Long.compare(o2.getSaveTime(), o1.getSaveTime());
            }
        });

        return infos;
    }

    /**
     * Matches rows on owner, widget id and type, which is the key saveTemplate uses to decide
     * between update and insert.
     */
    public List<UserWidgetInfo> querySameWidgets(UserWidgetInfo info){
        return dao.queryBuilder().where(UserWidgetInfoDao.Properties.UserId.eq(info.getUserId()),
                UserWidgetInfoDao.Properties.WidgetId.eq(info.getWidgetId()),
                UserWidgetInfoDao.Properties.Type.eq(info.getType())).build().list();
    }

    public void saveTemplate(String userId, WidgetTemplate template) {
        UserWidgetInfo temp = new UserWidgetInfo();
        temp.setUserId(userId);
        temp.setWidgetId((long)template.getId());
        Gson gson = new Gson();
        String json = gson.toJson(template);
        temp.setType(0);
        temp.setSaveTime(System.currentTimeMillis());
        temp.setContent(json.getBytes());
        // A template this owner already saved is overwritten under the existing row id with a
        // fresh save time, rather than duplicated.
        List<UserWidgetInfo> infos = querySameWidgets(temp);
        if(infos != null && infos.size() != 0 ){
            temp.setId(infos.get(0).getId());
            dao.save(temp);
            return;
        }else{
            dao.insert(temp);
            return;
        }
    }

    public void saveWidget(String userId, Widget widget){
        UserWidgetInfo temp = new UserWidgetInfo();
        temp.setUserId(userId);
        temp.setWidgetId((long)widget.getId());
        Gson gson = new Gson();
        String json = gson.toJson(widget);
        temp.setType(1);
        temp.setSaveTime(System.currentTimeMillis());
        temp.setContent(json.getBytes());
        Logger.log("UserWidgetInfoManager", "saveWidget:"+widget.getDataId()+" ");
        // A dataId of -1 marks a widget that has no row yet.
        if(widget.getDataId() == -1) {
            // 插入后将生成的id写回挂件内容，再次保存
            long id = dao.insert(temp);
            Logger.log("UserWidgetInfoManager", "saveWidget insert:"+id+" ");
            widget.setDataId(id);
            temp.setId(id);
            temp.setContent(gson.toJson(widget).getBytes());
            // The stored JSON now contains the new dataId, so a widget later decoded by toWidget
            // carries its row id into the next saveWidget call and takes the update branch.
            dao.save(temp);
        }else{
            // Here dataId is the row's primary key, and that row is overwritten with the new JSON
            // and save time.
            temp.setId(widget.getDataId());
            dao.save(temp);
        }
    }

    public void delete(UserWidgetInfo info){
        Logger.log("UserWidgetInfoManager", "delete:"+info.toString());
        // Deleting a template removes every row with the same owner, widget id and type, matching
        // how saveTemplate keys them. A single widget is removed by its primary key only.
        if(info.getType() == 0) {
            List<UserWidgetInfo> infos = dao.queryBuilder().where(UserWidgetInfoDao.Properties.UserId.eq(info.getUserId()),
                    UserWidgetInfoDao.Properties.WidgetId.eq(info.getWidgetId()),
                    UserWidgetInfoDao.Properties.Type.eq(info.getType())).list();

            for (UserWidgetInfo temp: infos) {
                dao.delete(temp);
            }
        }else{
            List<UserWidgetInfo> infos = dao.queryBuilder().where(UserWidgetInfoDao.Properties.Id.eq(info.getId())).list();
            for (UserWidgetInfo temp: infos) {
                dao.delete(temp);
            }
        }
    }
}
