package com.quavinor.kan;

import android.app.Application;

import com.quavinor.kan.api.action.ApiAction;
import com.quavinor.kan.api.action.ApiActionImpl;
import com.quavinor.kan.utils.Env;
import com.quavinor.kan.utils.OpenFireUserDataHelper;
import com.quavinor.kan.utils.PreferencesHelper;
import com.quavinor.kan.utils.TokenHelper;
import com.quavinor.kan.utils.UserDataHelper;

import org.litepal.LitePalApplication;

public class NiceLookApplication extends Application {

    private static NiceLookApplication instance;

    private ApiAction apiAction;

    public static NiceLookApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        apiAction = new ApiActionImpl();
        // FeedbackActivity may have switched the environment; else env_config.xml decides
        Env.setEnvironment(this, getSharedPreferences("SHARED_PREFS_NAME", MODE_PRIVATE)
                .getString("ENV_CONFIG_KEY", getString(R.string.env)));
        LitePalApplication.initialize(this);
        UserDataHelper.getInstance().init(this);
        OpenFireUserDataHelper.getInstance().init(this);
        TokenHelper.getInstance().init(this, null);
        PreferencesHelper.getInstance().init();
    }

    public ApiAction getApiAction() {
        return apiAction;
    }

    /** the images picked so far across the picker's folders, in the order they were picked */
    private final java.util.List<com.quavinor.kan.library.picker.MediaDataImage> selectedImages = new java.util.ArrayList<>();

    public java.util.List<com.quavinor.kan.library.picker.MediaDataImage> getSelectedImages() {
        return selectedImages;
    }

    public void addSelectedImage(com.quavinor.kan.library.picker.MediaDataImage image) {
        selectedImages.add(image);
    }

    /** removes the picked images with the same file as image (the picker hands out copies) */
    public void removeSelectedImage(com.quavinor.kan.library.picker.MediaDataImage image) {
        java.util.Iterator<com.quavinor.kan.library.picker.MediaDataImage> it = selectedImages.iterator();
        while (it.hasNext()) {
            String path = it.next().getData();
            if (path != null && path.equalsIgnoreCase(image.getData())) {
                it.remove();
            }
        }
    }

    /** forgets what a publish left behind: the picked images */
    public void clearCache() {
        selectedImages.clear();
    }

    /** the live room being watched: its MUC room JID and password, and the PubSub node of its barrage */
    private String roomName;
    private String roomPassword;
    private String nodeId;

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomPassword() {
        return roomPassword;
    }

    public void setRoomPassword(String roomPassword) {
        this.roomPassword = roomPassword;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    /** true once the XMPP connection has joined the live room named by getRoomName */
    public boolean isRoomJoined() {
        org.jivesoftware.smack.tcp.XMPPTCPConnection connection = com.quavinor.kan.chat.XmppConnectHelper.getInstance().getConnection();
        return connection != null && roomName != null
                && org.jivesoftware.smackx.muc.MultiUserChatManager.getInstanceFor(connection).getJoinedRooms().contains(roomName);
    }

    /** the order being paid: placed last, its pay result shown by the wxapi pay page */
    private com.quavinor.kan.model.FullOrderEntity fullOrder = new com.quavinor.kan.model.FullOrderEntity();

    public com.quavinor.kan.model.FullOrderEntity getFullOrder() {
        return fullOrder;
    }

    public void setFullOrder(com.quavinor.kan.model.FullOrderEntity fullOrder) {
        this.fullOrder = fullOrder;
    }
}
