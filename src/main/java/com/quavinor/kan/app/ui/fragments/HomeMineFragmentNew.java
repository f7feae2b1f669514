/*
 * Drives the personal page: a toolbar with a settings button, a top view showing the signed-in
 * user's avatar, nickname and signature, and a menu leading to messages, comments, favorites,
 * follows, points and history. A user counts as signed in when UserDataHelper holds a non-null
 * user entity, and that check gates editing, menu navigation and the points request. Avatar
 * changes run as a chain of activity results: album picker or camera, then the crop screen, then
 * an upload whose success writes the server's image path back into the stored user. Event bus
 * codes switch the page between signed-in and signed-out states and toggle the new-message mark.
 */
package com.quavinor.kan.app.ui.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiCallBackProgressListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.request.okhttp.OkHttpClientManager;
import com.quavinor.kan.api.response.ResUploadAvatar;
import com.quavinor.kan.app.base.fragment.BasePageFragment;
import com.quavinor.kan.app.ui.activity.HomeActivity;
import com.quavinor.kan.app.ui.activity.LoginActivity;
import com.quavinor.kan.app.ui.activity.MineCollectionsActivity;
import com.quavinor.kan.app.ui.activity.MineCommentsActivity;
import com.quavinor.kan.app.ui.activity.MineFollowsActivity;
import com.quavinor.kan.app.ui.activity.MineHistoryActivity;
import com.quavinor.kan.app.ui.activity.MineMessageListActivity;
import com.quavinor.kan.app.ui.activity.MinePointsActivity;
import com.quavinor.kan.app.ui.activity.SettingActivity;
import com.quavinor.kan.app.ui.picker.CommonImageCropActivity;
import com.quavinor.kan.app.ui.picker.CommonMediaPickerListActivity;
import com.quavinor.kan.app.view.MineMenuViewNew;
import com.quavinor.kan.app.view.MineTopView;
import com.quavinor.kan.config.Constants;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.storage.StorageUtils;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.model.CashAudit;
import com.quavinor.kan.model.UserEntity;
import com.quavinor.kan.utils.UserDataHelper;

import de.greenrobot.event.EventBus;

import java.io.File;

public class HomeMineFragmentNew extends BasePageFragment {

    /**
     * These request codes let onActivityResult tell the album picker, camera and crop results
     * apart, so each must stay different from the other two.
     */
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 0x2001;
    private static final int REQUEST_CODE_IMAGE_ALBUM = 0x2002;
    private static final int REQUEST_CODE_CROP = 0x2003;

    @Bind(R.id.toolbar_primary_title)
    TextView mTitle;
    @Bind(R.id.toolbar_primary_rib)
    ImageButton mSettingBtn;
    @Bind(R.id.toolbar_primary_lib)
    ImageButton mLeftBtn;
    @Bind(R.id.toolbar_primary)
    Toolbar mToolBar;

    @Bind(R.id.home_mine_top_view)
    MineTopView mTopView;
    @Bind(R.id.home_mine_menu_view)
    MineMenuViewNew mMenuView;

    @Bind(R.id.item_home_mine_container)
    LinearLayout itemHomeMineContainer;

    /**
     * Built once in initViewsAndEvents and reused for every avatar upload; it is shown in that
     * upload's onRequestStart and dismissed in its onRequestEnd.
     */
    private MaterialDialog mProgressDialog = null;
    /**
     * True only between the upload's onRequestStart and onRequestEnd; the dismiss listener reads
     * it so that the dismissal at the end of an upload cancels nothing.
     */
    private boolean mUploading = false;

    // 用于存储拍照后保存的图片
    private String mCaptureImagePath;
    // 用于存储真实图片裁剪之后的真实路径
    private String mCropImagePath;

    /**
     * Closing this dialog while the avatar upload runs cancels every request tagged TAG_LOG, not
     * only the avatar upload.
     */
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_home_mine;
    }

    @Override
    protected void getBundleArgs(Bundle bundle) {

    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initToolBar();

        // Signed-in users can edit the top view in place; signed-out users get a plain click that
        // opens login instead. onEventComming repeats this switch on codes 4097 and 4098, so a
        // sign-in change is reflected while the page exists.
        if(UserDataHelper.getInstance().getUserEntity() != null) {
            mTopView.enableEditMode(true);
            mTopView.setOnClickListener(null);
        }
        else {
            mTopView.enableEditMode(false);
            mTopView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    readyGo(LoginActivity.class);
                }
            });
        }

        // progress(true, ...) makes the dialog an indeterminate spinner, which matches the
        // upload's onProgress reporting nothing to it.
        mProgressDialog = new MaterialDialog.Builder(getActivity())
                .title(R.string.dialog_upload_title)
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        OkHttpClientManager.getInstance().cancelTag(TAG_LOG);
                    }
                })
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (mUploading)
                            OkHttpClientManager.getInstance().cancelTag(TAG_LOG);
                    }
                })
                .progress(true, 100)
                .content(R.string.dialog_upload_waiting).build();

        // The current user is passed even when it is null.
        mTopView.display(UserDataHelper.getInstance().getUserEntity());
        mTopView.setOnMineTopClickListener(new MineTopView.onMineTopClickListener() {
            @Override
            public void onEditFinish(int tag, String content) {
                // tag is the id of the edited part of the top view and content is the edited text;
                // content is not used for the avatar case.
                switch (tag) {
                    case R.id.view_mine_top_avatar:
                        // 头像
                        if (UserDataHelper.getInstance().getUserEntity() == null) {
                            readyGo(LoginActivity.class);
                        } else {
                            // The positions follow the order of R.array.dialog_select_mode: 0
                            // opens the album picker, 1 the camera, and 2 only closes the dialog.
                            new MaterialDialog.Builder(getActivity())
                                    .title(R.string.title_modify_avatar_select_mode)
                                    .items(R.array.dialog_select_mode)
                                    .titleGravity(GravityEnum.CENTER)
                                    .contentGravity(GravityEnum.CENTER)
                                    .itemsCallback(new MaterialDialog.ListCallback() {
                                        @Override
                                        public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                            switch (position) {
                                                // from local album
                                                case 0:
                                                    Bundle extras = new Bundle();
                                                    // single selection, images only
                                                    extras.putInt("BUNDLE_KEY_SELECT_MODE", 65537);
                                                    extras.putInt("BUNDLE_KEY_MEDIA_DATA_TYPE", 131074);
                                                    // The picker's result comes back to onActivityResult
                                                    // under REQUEST_CODE_IMAGE_ALBUM, with the chosen
                                                    // path in BUNDLE_KEY_RESULT_IMAGE_PATH.
                                                    readyGoForResult(CommonMediaPickerListActivity.class, REQUEST_CODE_IMAGE_ALBUM, extras);
                                                    break;
                                                // from camera
                                                case 1:
                                                    Intent intentCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                                    // The path is kept in a field because the camera
                                                    // writes to EXTRA_OUTPUT and the result intent is
                                                    // not read for it; onActivityResult hands this path
                                                    // to the crop screen.
                                                    mCaptureImagePath = CommonUtils.buildImagePath(Constants.StorageDirConfig.AppImageDir);
                                                    intentCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(StorageUtils.createNewFile(mCaptureImagePath)));
                                                    startActivityForResult(intentCapture, REQUEST_CODE_IMAGE_CAPTURE);
                                                    break;
                                                case 2:
                                                    dialog.dismiss();
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    }).show();
                        }
                        break;
                    case R.id.view_mine_top_content:
                        // 昵称
                        changeUserName(content);
                        break;
                    case R.id.view_mine_top_desc:
                        // 个性签名
                        changeUserDesc(content);
                        break;
                    default:
                        break;
                }
            }
        });

        // The menu starts with null data; the points balance and the new-message mark are filled
        // in later by loadDataThenDisplayView and the event handlers.
        mMenuView.display(null);
        mMenuView.setOnMineMenuClickListener(new MineMenuViewNew.onMineMenuClickListener() {
            @Override
            public void onClick(int tag) {
                // checkLoginState already opens login when it returns false, so no else branch is
                // needed.
                if(checkLoginState()) {
                    switch (tag) {
                        // Menu entries are identified by their icon drawable ids, so an entry's
                        // icon and its case here must change together.
                        case R.drawable.ic_mine_msg:
                            // Opening the message list posts code 4119, which onEventComming
                            // treats as messages read and uses to clear the new-message mark.
                            EventBus.getDefault().post(new EventCenter(4119));
                            readyGo(MineMessageListActivity.class);
                            break;
                        case R.drawable.ic_mine_comment:
                            readyGo(MineCommentsActivity.class);
                            break;
                        case R.drawable.ic_mine_favor:
                            readyGo(MineCollectionsActivity.class);
                            break;
                        case R.drawable.ic_mine_focus:
                            readyGo(MineFollowsActivity.class);
                            break;
                        case R.drawable.ic_mine_points:
                            readyGo(MinePointsActivity.class);
                            break;
                        case R.drawable.ic_mine_history:
                            readyGo(MineHistoryActivity.class);
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        // Each of these three touch listeners makes the touched view focusable and gives it focus,
        // moving focus off other views such as an editor in the top view; returning false lets the
        // touch still reach normal click handling.
        itemHomeMineContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                itemHomeMineContainer.setFocusable(true);
                itemHomeMineContainer.setFocusableInTouchMode(true);
                itemHomeMineContainer.requestFocus();
                return false;
            }
        });

        mTopView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mTopView.setFocusable(true);
                mTopView.setFocusableInTouchMode(true);
                mTopView.requestFocus();
                return false;
            }
        });

        mToolBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mToolBar.setFocusable(true);
                mToolBar.setFocusableInTouchMode(true);
                mToolBar.requestFocus();
                return false;
            }
        });

        // Focus starts on the container rather than on another view when the page is built.
        itemHomeMineContainer.setFocusable(true);
        itemHomeMineContainer.setFocusableInTouchMode(true);
        itemHomeMineContainer.requestFocus();
    }

    /**
     * Returns true when a user entity is stored; otherwise it opens login as a side effect and
     * returns false.
     */
    private boolean checkLoginState() {
        boolean isLoggedIn = true;
        if(UserDataHelper.getInstance().getUserEntity() == null) {
            readyGo(LoginActivity.class);
            isLoggedIn = false;
        }
        return isLoggedIn;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void loadDataThenDisplayView() {
        // For a signed-out user, both the points request and the message mark update are skipped.
        if(UserDataHelper.getInstance().getUserEntity() != null) {
            // 请求积分数量
            getApiAction().getCashAuditLog(TAG_LOG, 1, 1, new ApiCallBackListener<ApiResponse<CashAudit>>() {
                @Override
                public void onSuccess(ApiResponse<CashAudit> data) {
                    if(mMenuView != null)
                        mMenuView.updateCashAudit(data.getData().getBalance());
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                }

                @Override
                public void onRequestStart() {
                }

                @Override
                public void onRequestEnd() {
                }
            });

            // A TAG_MESSAGE_NEW value of 1 clears the new-message mark and 0 shows it; any other
            // value leaves the mark as it is.
            if(HomeActivity.TAG_MESSAGE_NEW == 1) {
                if(mMenuView != null)
                    mMenuView.updateMessageNew(false);
            } else if(HomeActivity.TAG_MESSAGE_NEW == 0) {
                if(mMenuView != null)
                    mMenuView.updateMessageNew(true);
            }
        }
    }

    @Override
    protected void onEventComming(EventCenter event) {
        // mTopView is null once the views are unbound, so events arriving then are ignored; the
        // branches below use mMenuView unchecked because both fields are bound and unbound
        // together.
        if(event != null && mTopView != null) {
            if (event.getEventCode() == 4097) {
                // 登陆状态改变
                mTopView.enableEditMode(true);
                mTopView.setOnClickListener(null);
                mTopView.display(UserDataHelper.getInstance().getUserEntity());
                loadDataThenDisplayView();
            } else if (event.getEventCode() == 4098) {
                // 退出状态改变
                mMenuView.updateMessageNew(false);
                mTopView.enableEditMode(false);
                mTopView.setOnClickListener(new NoneFastClickListener() {
                    @Override
                    public void OnNoneFastClick(View view) {
                        readyGo(LoginActivity.class);
                    }
                });
                // This must come before display(null) and before any later checkLoginState or
                // loadDataThenDisplayView, because all of them read the stored user to decide the
                // signed-in state.
                UserDataHelper.getInstance().clear();
                mTopView.display(null);
                mMenuView.updateCashAudit(-1.0);

                readyGo(LoginActivity.class);
            } else if (event.getEventCode() == 4120) {
                // 有未读消息
                if(UserDataHelper.getInstance().getUserEntity() == null)
                    mMenuView.updateMessageNew(false);
                else
                    mMenuView.updateMessageNew(true);
            } else if (event.getEventCode() == 4119) {
                // 消息已读
                mMenuView.updateMessageNew(false);
            }
        }
    }

    /**
     * The title is left empty and the left button hidden; only the right button shows, and it
     * opens settings.
     */
    private void initToolBar() {
        mSettingBtn.setVisibility(View.VISIBLE);
        mLeftBtn.setVisibility(View.GONE);
        mTitle.setText("");

        mSettingBtn.setImageResource(R.drawable.ic_menu_setting);
        mSettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(SettingActivity.class);
            }
        });
    }

    private void changeUserName(final String name) {
        // A name of 12 characters or more shows the warning toast; an 11-character name passes
        // without it.
        if (!CommonUtils.isEmpty(name) && name.length() >= 12) {
            Toast.makeText(getContext(), "昵称最长不能超过12个字符", Toast.LENGTH_SHORT).show();
        }

        getApiAction().changeUserName(TAG_LOG, name, new ApiCallBackListener<ApiResponse<Object>>() {
            @Override
            public void onSuccess(ApiResponse<Object> data) {
                // The stored user is updated only after the server accepts the change, so on
                // failure UserDataHelper keeps the old nickname.
                UserEntity userEntity = UserDataHelper.getInstance().getUserEntity();
                userEntity.setNickName(name);
                UserDataHelper.getInstance().setUserEntity(userEntity);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }

            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestEnd() {
            }
        });
    }

    private void changeUserDesc(final String desc) {
        // Same pattern with a threshold of 20: a 20-character signature shows the toast and a
        // 19-character one does not.
        if (!CommonUtils.isEmpty(desc) && desc.length() >= 20) {
            Toast.makeText(getContext(), "个性签名最长不能超过20个字符", Toast.LENGTH_SHORT).show();
        }

        getApiAction().changeUserSign(TAG_LOG, desc, new ApiCallBackListener<ApiResponse<Object>>() {
            @Override
            public void onSuccess(ApiResponse<Object> data) {
                // Only on success is the stored description replaced.
                UserEntity userEntity = UserDataHelper.getInstance().getUserEntity();
                userEntity.setDescription(desc);
                UserDataHelper.getInstance().setUserEntity(userEntity);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }

            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestEnd() {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results do nothing, so a cancelled crop uploads nothing.
        if (resultCode == Activity.RESULT_OK) {
            Bundle extras = new Bundle();
            // An aspect of 1 by 1 makes the crop square whichever source the image came from.
            extras.putInt("BUNDLE_KEY_CROP_ASPECT_X", 1);
            extras.putInt("BUNDLE_KEY_CROP_ASPECT_Y", 1);

            switch (requestCode) {
                case REQUEST_CODE_IMAGE_CAPTURE:
                    // 来自相机拍摄
                    mCropImagePath = CommonUtils.buildImagePath(Constants.StorageDirConfig.AppImageDir);

                    // 跳转到裁剪页面
                    extras.putString("BUNDLE_KEY_CROP_SAVED_IMAGE_PATH", mCropImagePath);
                    // The crop screen reads the photo from mCaptureImagePath, set before the
                    // camera started, and writes its output to the new mCropImagePath, which the
                    // REQUEST_CODE_CROP case later opens.
                    extras.putString("BUNDLE_KEY_CROP_IMAGE_PATH", mCaptureImagePath);
                    readyGoForResult(CommonImageCropActivity.class, REQUEST_CODE_CROP, extras);
                    break;
                case REQUEST_CODE_IMAGE_ALBUM:
                    // 来自相册
                    if (data != null) {
                        // A new crop path is built before the picked path is checked, so an empty
                        // result still replaces mCropImagePath without starting the crop.
                        mCropImagePath = CommonUtils.buildImagePath(Constants.StorageDirConfig.AppImageDir);

                        String path = data.getStringExtra("BUNDLE_KEY_RESULT_IMAGE_PATH");
                        if (!CommonUtils.isEmpty(path)) {
                            // 跳转到裁剪页面
                            extras.putString("BUNDLE_KEY_CROP_SAVED_IMAGE_PATH", mCropImagePath);
                            extras.putString("BUNDLE_KEY_CROP_IMAGE_PATH", path);
                            readyGoForResult(CommonImageCropActivity.class, REQUEST_CODE_CROP, extras);
                        }
                    }
                    break;
                case REQUEST_CODE_CROP:
                    // 这是已经经过裁剪的图片了，可以上传用户头像了
                    File cropImage = new File(mCropImagePath);
                    if (cropImage.exists()) {
                        // 上传用户头像到服务器
                        getApiAction().uploadUserAvatar(TAG_LOG, new Pair<>("uploadFiles", cropImage), new ApiCallBackProgressListener<ApiResponse<ResUploadAvatar>>() {
                            @Override
                            public void onSuccess(ApiResponse<ResUploadAvatar> data) {
                                // 用户修改头像成功
                                // 修改本地头像路径
                                UserEntity userEntity = UserDataHelper.getInstance().getUserEntity();
                                // The server's returned path, not the local crop file, becomes the
                                // stored avatar path, so later onResumeLazy and
                                // onFragmentStartLazy calls show the uploaded image.
                                userEntity.setImgPath(data.getData().getImgPath());
                                UserDataHelper.getInstance().setUserEntity(userEntity);

                                LogE("modified avatar ---> " + data.getData().getImgPath());
                                mTopView.updateAvatar(data.getData().getImgPath());
                            }

                            @Override
                            public void onProgress(int progress) {

                            }

                            @Override
                            public void onFailure(int errorCode, String msg) {
                                // Failure only shows a toast; the stored user keeps its previous
                                // avatar.
                                showToast(getString(R.string.tips_upload_file_failed));
                            }

                            // The spinner opens and closes with the request. Closing it in
                            // onRequestEnd does not cancel other requests.
                            @Override
                            public void onRequestStart() {
                                // mUploading is set before the dialog shows, so the dismiss
                                // listener knows an upload is running if the user closes the
                                // spinner.
                                mUploading = true;
                                if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                                    mProgressDialog.show();
                                }
                            }

                            @Override
                            public void onRequestEnd() {
                                // mUploading must be cleared before dismiss; otherwise the dismiss
                                // listener would cancel every TAG_LOG request, including a points
                                // request that shares that tag.
                                mUploading = false;
                                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                    mProgressDialog.dismiss();
                                }
                            }
                        });
                    }

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onResumeLazy() {
        // Refreshes the avatar from the stored user, skipping an empty path, and requests the
        // points balance again. onFragmentStartLazy repeats the same steps, so the two must be
        // changed together to stay alike.
        super.onResumeLazy();

        UserEntity userEntity = UserDataHelper.getInstance().getUserEntity();
        if (userEntity != null) {
            if (!CommonUtils.isEmpty(userEntity.getImgPath())) {
                if (mTopView != null) {
                    mTopView.updateAvatar(userEntity.getImgPath());
                }
            }

            getApiAction().getCashAuditLog(TAG_LOG, 1, 1, new ApiCallBackListener<ApiResponse<CashAudit>>() {
                @Override
                public void onSuccess(ApiResponse<CashAudit> data) {
                    if(mMenuView != null)
                        mMenuView.updateCashAudit(data.getData().getBalance());
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                }

                @Override
                public void onRequestStart() {
                }

                @Override
                public void onRequestEnd() {
                }
            });
        }
    }

    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();

        // Same refresh as onResumeLazy: the avatar from the stored user when its path is
        // non-empty, then the balance.
        UserEntity userEntity = UserDataHelper.getInstance().getUserEntity();
        if (userEntity != null) {
            if (!CommonUtils.isEmpty(userEntity.getImgPath())) {
                if (mTopView != null) {
                    mTopView.updateAvatar(userEntity.getImgPath());
                }
            }
            getApiAction().getCashAuditLog(TAG_LOG, 1, 1, new ApiCallBackListener<ApiResponse<CashAudit>>() {
                @Override
                public void onSuccess(ApiResponse<CashAudit> data) {
                    if(mMenuView != null)
                        mMenuView.updateCashAudit(data.getData().getBalance());
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                }

                @Override
                public void onRequestStart() {
                }

                @Override
                public void onRequestEnd() {
                }
            });
        }
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        // Giving the toolbar focus when the page pauses moves focus off any editable view in the
        // top view.
        mToolBar.setFocusable(true);
        mToolBar.setFocusableInTouchMode(true);
        mToolBar.requestFocus();
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
        // Does the same as onPauseLazy for when the fragment stops.
        mToolBar.setFocusable(true);
        mToolBar.setFocusableInTouchMode(true);
        mToolBar.requestFocus();
    }
}
