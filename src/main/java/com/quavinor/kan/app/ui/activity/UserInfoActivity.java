/*
 * Profile screen that shows the logged-in user's avatar, background image and nickname from the
 * cached user, and opens a separate screen for each other profile setting. Changing the avatar or
 * background runs as a chain. A row click sets cropSquare and offers camera or gallery. The
 * permission dispatcher then runs openCamera or pickLocalPicture. onActivityResult sends the
 * picture to the crop screen with request 8195, and the cropped file is uploaded through
 * UploadHelper. Fields carry the state between these separate callbacks: the camera output path,
 * the crop output path and the square-or-not choice.
 */
package com.quavinor.kan.app.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResUploadPerson;
import com.quavinor.kan.app.base.BaseSwipeBackActivity;
import com.quavinor.kan.app.ui.picker.CommonImageCropActivity;
import com.quavinor.kan.app.ui.picker.CommonMediaPickerListActivity;
import com.quavinor.kan.config.Constants;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.storage.StorageUtils;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.model.UserEntity;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.HaokanDlgUtil;
import com.quavinor.kan.utils.ImageLoaderProxy;
import com.quavinor.kan.utils.UploadHelper;
import com.quavinor.kan.utils.UserDataHelper;

import java.io.File;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class UserInfoActivity extends BaseSwipeBackActivity {

    @Bind(R.id.user_info_avatar)
    ImageView mUserInfoAvatar;

    @Bind(R.id.user_info_avatar_container)
    LinearLayout mUserInfoAvatarContainer;

    @Bind(R.id.user_info_bg)
    ImageView mUserInfoBg;

    @Bind(R.id.user_info_bg_container)
    LinearLayout mUserInfoBgContainer;

    @Bind(R.id.user_info_name)
    TextView mUserInfoName;

    @Bind(R.id.user_info_name_container)
    LinearLayout mUserInfoNameContainer;

    @Bind(R.id.user_info_modify_passwd_container)
    LinearLayout mUserInfoModifyPasswdContainer;

    @Bind(R.id.user_info_bind_phone_container)
    LinearLayout mUserInfoBindPhoneContainer;
    @Bind(R.id.user_info_modify_address_container)
    LinearLayout  mUserInfoModifyAddressContainer;
    @Bind(R.id.ll_user_info_preferences)
    LinearLayout mPreferencesLinearLayout;

    /**
     * Set each time a crop is launched. The 8195 result reads it to find the cropped file, and the
     * upload callbacks read it to show that local file.
     */
    String cropOutputPath;

    /**
     * Set in openCamera just before the camera starts. The camera writes its photo here, and the
     * 8193 branch passes this path to the crop screen.
     */
    private String capturedImagePath;

    /**
     * Records which picture is being replaced, so callbacks that arrive later know it. True means
     * avatar with a 1:1 crop; false means background with a 4:3 crop.
     */
    private boolean cropSquare = true;

    /**
     * Created once in initData and shared by both upload paths. It is shown before an upload and
     * dismissed in either the success or the error callback.
     */
    Dialog uploadDialog = null;

    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "个人资料";
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }

    @Override
    protected void readArguments(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initData(Bundle bundle) {
        // With no cached user the screen closes at once, and none of the views or listeners below
        // are set up.
        UserEntity userEntity = UserDataHelper.getInstance().getUser();
        if(null == userEntity){
            finish();
        }else {

            // Created here, not shown here; it stays hidden until uploadAvatar or uploadBackground
            // calls show().
            uploadDialog =  HaokanDlgUtil.createProgressDialog(this,getString(R.string.dialog_upload_waiting),null);

            ImageLoaderProxy.getInstance().loadAvatar(this,mUserInfoAvatar,userEntity.getImgPath());
            // The background uses the same loader call as the upload success path, with
            // ic_change_bg shown while the image loads or when the path is empty.
            ImageLoaderProxy.getInstance().loadCircleImageWithPlaceholder(this,mUserInfoBg,userEntity.getBackPath(),R.drawable.ic_change_bg);
            DisplayUtils.setTextOrEmpty(mUserInfoName,userEntity.getNickName());

            // Every row uses NoneFastClickListener, so a rapid second tap does not open the same
            // screen twice.
            mUserInfoAvatarContainer.setOnClickListener(new NoneFastClickListener() {
                @Override
                public void OnNoneFastClick(View v) {
                    onAvatarClick();
                }
            });

            mUserInfoBgContainer.setOnClickListener(new NoneFastClickListener() {
                @Override
                public void OnNoneFastClick(View v) {
                    onBackgroundClick();
                }
            });

            mUserInfoNameContainer.setOnClickListener(new NoneFastClickListener() {
                @Override
                public void OnNoneFastClick(View v) {
                    Bundle bundle = new Bundle();
                    // The nickname currently shown is passed trimmed as the starting text for the
                    // edit screen; 1001 is passed as is under the modify key.
                    bundle.putString("KEY_BUNDLE_CONTENT",mUserInfoName.getText().toString().trim());
                    bundle.putInt("KEY_BUNDLE_MODIFY_WHAT", 1001);
                    openActivity(ModifyInfoActivity.class, bundle);
                }
            });

            mUserInfoModifyPasswdContainer.setOnClickListener(new NoneFastClickListener() {
                @Override
                public void OnNoneFastClick(View v) {
                    // The password row does nothing but show a tip until a phone number is bound
                    // to the cached user.
                    if(CommonUtils.isEmpty(UserDataHelper.getInstance().getUser().getPhoneNumber())){
                        showToast(getString(R.string.tips_must_bind_phone_first));
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("KEY_BUNDLE_TYPE",100);
                    openActivity(ChangePwdActivity.class,bundle);
                }
            });

            mUserInfoBindPhoneContainer.setOnClickListener(new NoneFastClickListener() {
                @Override
                public void OnNoneFastClick(View v) {
                    Bundle bundle = new Bundle();
                    // With a phone number already bound, BindPhoneActivity opens with no extras.
                    // Otherwise VerifyPhoneActivity opens with the bind-phone title, and the
                    // bundle is used only in this branch.
                    if(!CommonUtils.isEmpty(UserDataHelper.getInstance().getUser().getPhoneNumber())){
                        openActivity(BindPhoneActivity.class);
                    }else {
                        bundle.putString("title",getString(R.string.title_bindphone));
                        openActivity(VerifyPhoneActivity.class,bundle);
                    }
                }
            });

            mUserInfoModifyAddressContainer.setOnClickListener(new NoneFastClickListener() {
                @Override
                public void OnNoneFastClick(View v) {
                    Bundle bundle = new Bundle();
                    // 4097 is passed as is as the type for the address screen.
                    bundle.putInt("KEY_BUNDLE_TYPE", 4097);
                    openActivity(MineAddressActivity.class,bundle);
                }
            });

            mPreferencesLinearLayout.setOnClickListener(new NoneFastClickListener() {
                @Override
                public void OnNoneFastClick(View v) {
                    Intent preferencesIntent = new Intent(UserInfoActivity.this, ModifyPreferencesActivity.class);
                    startActivity(preferencesIntent);
                }
            });
        }
    }

    protected void initExtras() {

    }

    protected void initViews() {

    }


    /**
     * Must return true for onEventReceived to be called.
     */
    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {

        // When an event with code 100026 arrives, the nickname is read again from the cached user,
        // so a name saved on another screen shows up here. The null check covers the user being
        // cleared meanwhile.
        if(eventCenter.getEventCode() == 100026){
            UserEntity userEntity = UserDataHelper.getInstance().getUser();
            if (null != userEntity){
                DisplayUtils.setTextOrEmpty(mUserInfoName,userEntity.getNickName());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed camera, gallery or crop result is ignored, and the current image
        // stays.
        if(resultCode == RESULT_OK){
            Bundle bundle = new Bundle();
            // Both crop launches share the aspect extras, and they are chosen from the click that
            // started the chain. For example, a background (cropSquare false) gets X=4, Y=3, so
            // the crop frame keeps a 4:3 shape such as 800×600. The 8195 branch builds this bundle
            // but does not use it.
            if(cropSquare){
                bundle.putInt("BUNDLE_KEY_CROP_ASPECT_X",1);
                bundle.putInt("BUNDLE_KEY_CROP_ASPECT_Y",1);
            }else {
                bundle.putInt("BUNDLE_KEY_CROP_ASPECT_X",4);
                bundle.putInt("BUNDLE_KEY_CROP_ASPECT_Y",3);
            }

            switch (requestCode){
                // picture taken with the camera
                case 8193:
                    // A new output file path is generated for every crop, so a later crop never
                    // reuses an earlier crop's path.
                    cropOutputPath = CommonUtils.generateImagePath(Constants.StorageDirConfig.imageDir);
                    bundle.putString("BUNDLE_KEY_CROP_SAVED_IMAGE_PATH",cropOutputPath);
                    bundle.putString("BUNDLE_KEY_CROP_IMAGE_PATH",capturedImagePath);
                    openActivityForResult(CommonImageCropActivity.class,8195,bundle);
                    break;
                // picture picked from the gallery
                case 8194:
                    // The gallery result must carry the picked path in data. With a null intent or
                    // an empty path, no crop is launched, although cropOutputPath has already been
                    // replaced.
                    if(data != null){
                        cropOutputPath = CommonUtils.generateImagePath(Constants.StorageDirConfig.imageDir);
                        String path = data.getStringExtra("BUNDLE_KEY_RESULT_IMAGE_PATH");
                        if(!CommonUtils.isEmpty(path)){
                            bundle.putString("BUNDLE_KEY_CROP_SAVED_IMAGE_PATH",cropOutputPath);
                            bundle.putString("BUNDLE_KEY_CROP_IMAGE_PATH",path);
                            openActivityForResult(CommonImageCropActivity.class,8195,bundle);
                        }
                    }
                    break;
                // cropped picture
                case 8195:
                    // The file's existence is checked before uploading, so a crop that saved
                    // nothing results in no upload and no dialog.
                    File imageFile = new File(cropOutputPath);
                    if(imageFile.exists()){
                        // The same cropSquare value that chose the aspect ratio now chooses the
                        // upload target.
                        if(cropSquare){
                            uploadAvatar(imageFile);
                        }else {
                            uploadBackground(imageFile);
                        }
                    }
                    break;

            }

        }
    }

    // Upload a new avatar to the server.
    private void uploadAvatar(File newAvatar){
        // The avatar upload is sent with type 1. On success the server's image path is saved into
        // the cached user, and the dialog is closed on both success and error.
        UploadHelper.IUploadListener<ResUploadPerson>uploadListener= new UploadHelper.IUploadListener<ResUploadPerson>() {
            @Override
            public void onSuccess(ApiResponse<ResUploadPerson> response) {
                UserEntity user = UserDataHelper.getInstance().getUser();
                // Only the avatar path is changed on the cached user before it is saved back.
                // Other profile fields keep their cached values.
                user.setImgPath(response.getData().getImgPath());
                UserDataHelper.getInstance().saveUser(user);
                if(uploadDialog!=null&&uploadDialog.isShowing()){
                    uploadDialog.dismiss();
                }
                ImageLoaderProxy.getInstance().loadAvatar(UserInfoActivity.this,mUserInfoAvatar,"file://"+cropOutputPath);
            }

            @Override public void onError(int errorCode, String errorMessage) {
                showToast(errorMessage);
                if(uploadDialog!=null&&uploadDialog.isShowing()){
                    uploadDialog.dismiss();
                }
            }

            @Override public void onProgress(long current, long total) {

            }
        };
        // Shown only if not already visible, so a second upload does not stack dialogs.
        if(uploadDialog!=null&&!uploadDialog.isShowing()){
            uploadDialog.show();
        }
        UploadHelper uploadHelper=UploadHelper.getInstance(this);
        // className and the listener go to UploadHelper. onProgress is left empty, so the dialog
        // shows no percentage.
        uploadHelper.uploadFile(className, 1, newAvatar, uploadListener);
    }

    // Upload a new background to the server.
    private void uploadBackground(File newBackground){
        // The background upload mirrors uploadAvatar, but sends type 2 and stores getBackPath into
        // the cached user.
        UploadHelper.IUploadListener<ResUploadPerson>uploadListener= new UploadHelper.IUploadListener<ResUploadPerson>() {
            @Override
            public void onSuccess(ApiResponse<ResUploadPerson> response) {
                UserEntity user = UserDataHelper.getInstance().getUser();
                user.setBackPath(response.getData().getBackPath());
                UserDataHelper.getInstance().saveUser(user);
                if(uploadDialog!=null&&uploadDialog.isShowing()){
                    uploadDialog.dismiss();
                }
                // The local crop file is reloaded with the same placeholder as initData uses.
                ImageLoaderProxy.getInstance().loadCircleImageWithPlaceholder(UserInfoActivity.this,mUserInfoBg,"file://"+cropOutputPath,R.drawable.ic_change_bg);
            }

            @Override public void onError(int errorCode, String errorMessage) {
                showToast(errorMessage);
                if(uploadDialog!=null&&uploadDialog.isShowing()){
                    uploadDialog.dismiss();
                }
            }

            @Override public void onProgress(long current, long total) {

            }
        };
        if(uploadDialog!=null&&!uploadDialog.isShowing()){
            uploadDialog.show();
        }
        UploadHelper uploadHelper=UploadHelper.getInstance(this);
        uploadHelper.uploadFile(className, 2, newBackground, uploadListener);
    }

    /**
     * Logged-out users are sent to login instead of the picker. The cached user is checked again
     * here because it can change after initData.
     */
    final void onAvatarClick(){
        if(UserDataHelper.getInstance().getUser()==null){
            openActivity(LoginActivity.class);
        }else {
            // Must be set before the picker opens, since onActivityResult reads it only when the
            // results come back.
            cropSquare = true;

            HaokanDlgUtil.createSelectPhotoDialog(this, new HaokanDlgUtil.onSelectPhotoListener() {
                @Override public void onTakePhotoClick() {
                    requestCameraPermission();
                }

                @Override public void onAlbumClick() {
                    requestGalleryPermission();
                }

                @Override public void onCancelClick() {

                }
            }).show();
        }
    }

    /**
     * The dispatcher calls openCamera directly if both permissions are granted. Otherwise it
     * requests them, and it may show showCameraRationale first.
     */
    final void requestCameraPermission(){
        UserInfoActivityPermissionsDispatcher.openCameraWithPermissionCheck(this);
    }

    final void requestGalleryPermission(){
        UserInfoActivityPermissionsDispatcher.pickLocalPictureWithPermissionCheck(this);
    }

    /**
     * Same flow as onAvatarClick, but it sets cropSquare to false so the chain ends in a 4:3 crop
     * and uploadBackground.
     */
    final void onBackgroundClick(){
        if(UserDataHelper.getInstance().getUser()==null){
            openActivity(LoginActivity.class);
        }else {
            cropSquare = false;

            HaokanDlgUtil.createSelectPhotoDialog(this, new HaokanDlgUtil.onSelectPhotoListener() {
                @Override public void onTakePhotoClick() {
                    requestCameraPermission();
                }

                @Override public void onAlbumClick() {
                    requestGalleryPermission();
                }

                @Override public void onCancelClick() {

                }
            }).show();
        }
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void openCamera() {
        Intent dispatchTakePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        capturedImagePath = CommonUtils.generateImagePath(Constants.StorageDirConfig.imageDir);
        // With EXTRA_OUTPUT the camera writes to this file. This is why the 8193 branch takes the
        // path from capturedImagePath and does not read the result intent.
        dispatchTakePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(StorageUtils.getFile(capturedImagePath)));// 指定照相机图像存储路径
        startActivityForResult(dispatchTakePictureIntent, 8193);
    }

    /**
     * Runs when the system says a reason should be shown before asking for camera and storage
     * permissions; the user's choice in the dialog continues or cancels the request.
     */
    @OnShowRationale({Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showCameraRationale(final PermissionRequest request){
        showPermissionRationale(R.string.permission_camera_rationale,request);
    }

    /**
     * Runs when the user refuses the camera or storage permission, including when the rationale
     * dialog is declined.
     */
    @OnPermissionDenied({Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onCameraPermissionDenied(){
        showToast(getString(R.string.permission_camera_denied));
    }

    /**
     * Runs when the user has chosen never to be asked again; only a toast is shown, and no picker
     * opens.
     */
    @OnNeverAskAgain({Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onCameraPermissionNeverAskAgain(){
        showToast(getString(R.string.permission_camera_never_askagain));
    }

    /**
     * Opens the media picker under request 8194. The select-mode and media-type values are passed
     * as is, and the picked path comes back under BUNDLE_KEY_RESULT_IMAGE_PATH.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE})
    void pickLocalPicture() {
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_KEY_SELECT_MODE", 65537);
        bundle.putInt("BUNDLE_KEY_MEDIA_DATA_TYPE", 131074);
        openActivityForResult(CommonMediaPickerListActivity.class, 8194, bundle);
    }

    /**
     * Gives the reason for the storage read permission through the same confirm dialog as the
     * camera rationale.
     */
    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE})
    void showStorageRationale(final PermissionRequest request){
        showPermissionRationale(R.string.permission_storage_rationale,request);
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE})
    void onStoragePermissionDenied(){
        showToast(getString(R.string.permission_storage_denied));
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE})
    void onStoragePermissionNeverAskAgain(){
        showToast(getString(R.string.permission_storage_never_askagain));
    }

    /**
     * The call must be passed on to the dispatcher; without it, a granted request would never
     * reach openCamera or pickLocalPicture, nor a refused one the denial methods.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        UserInfoActivityPermissionsDispatcher.onRequestPermissionsResult(this,requestCode,grantResults);
    }

    private void showPermissionRationale(@StringRes int messgeId,final PermissionRequest request){
        HaokanDlgUtil.createConfirmDialog(this, getString(R.string.permission_title),
                getString(messgeId), getString(R.string.button_allow), getString(R.string.button_deny),
                false, new HaokanDlgUtil.onDialogButtonClickListener() {
                    @Override
                    public void onConfirm() {
                        request.proceed();
                    }

                    @Override
                    public void onCancel() {
                        request.cancel();
                    }
                }).show();
    }

    /**
     * Builds the same picker request as pickLocalPicture, so its result would also be handled by
     * the 8194 branch.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE})
    void pickGalleryPicture() {
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_KEY_SELECT_MODE", 65537);
        bundle.putInt("BUNDLE_KEY_MEDIA_DATA_TYPE", 131074);
        openActivityForResult(CommonMediaPickerListActivity.class, 8194, bundle);
    }

    /**
     * Uses the same capture steps as openCamera: it stores capturedImagePath and uses request
     * 8193, so its photo would go through the same crop chain.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void takeCameraPicture() {
        Intent dispatchTakePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        capturedImagePath = CommonUtils.generateImagePath(Constants.StorageDirConfig.imageDir);
        dispatchTakePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(StorageUtils.getFile(capturedImagePath)));
        startActivityForResult(dispatchTakePictureIntent, 8193);
    }

}
