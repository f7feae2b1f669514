/*
 * Shows a swipeable full-screen gallery of material images, with a dot indicator and buttons to
 * favourite, download and share the image on screen. readArguments fills the list, start position
 * and ids from the starting extras, and setContentView binds the views and places the share button
 * below a translucent status bar. initData then builds the indicator, adapter and button
 * listeners, and loadData fetches collected flags from the server and merges them into the list.
 * imagePosition, moved by the page listener, is the shared cursor every button reads, and each
 * entry's collected flag drives the favourite icon. A collection change posts an event, and
 * receiving one of the listed event codes reloads the flags.
 */
package com.quavinor.kan.app.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResSenderChipVo;
import com.quavinor.kan.api.response.ResShare;
import com.quavinor.kan.app.base.BaseNoneStatucBarCompatActivity;
import com.quavinor.kan.app.ui.fragments.CommonPagerImageFragment;
import com.quavinor.kan.config.Constants;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.storage.StorageUtils;
import com.quavinor.kan.library.utils.DensityUtils;
import com.quavinor.kan.library.utils.DeviceUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.library.widgets.HackyViewPager;
import com.quavinor.kan.model.ServerMcgEntity.MatIdListEntity;
import com.quavinor.kan.share.ShareHelper;
import com.quavinor.kan.utils.HaokanDlgUtil;
import com.quavinor.kan.utils.ImageLoaderProxy;
import com.quavinor.kan.utils.UserDataHelper;
import com.quavinor.kan.widgets.PopupDialogShare;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MaterialImagePagerActivity extends BaseNoneStatucBarCompatActivity {

    @Bind(R.id.material_image_pager)
    HackyViewPager mMaterialImagePager;
    @Bind(R.id.material_image_pager_indicator)
    LinearLayout       mMaterialImagePagerIndicator;
    @Bind(R.id.material_image_pager_favor_btn)
    ImageButton        mMaterialImagePagerFavorBtn;
    @Bind(R.id.material_image_pager_download_btn)
    ImageButton        mMaterialImagePagerDownloadBtn;
    @Bind(R.id.material_image_pager_share_btn)
    ImageButton        mMaterialImagePagerShareBtn;

    /**
     * Images in page order, with each entry's id and collected flag read and updated in place.
     * readArguments replaces this default with the list from the extras, which is null if that key
     * is absent.
     */
    ArrayList<MatIdListEntity> materialList          = new ArrayList<MatIdListEntity>();
    /**
     * Shared layout params for the indicator dots, created only when there is more than one image.
     * Both are the same size with the same margins, so a selected dot differs from an unselected
     * one only by its background drawable.
     */
    LinearLayout.LayoutParams  selectedIndicatorParams   = null;
    LinearLayout.LayoutParams  unselectedIndicatorParams = null;
    /**
     * Built on the first download click and reused afterwards. Its confirm callback therefore
     * reads imagePosition at confirm time instead of capturing a position.
     */
    Dialog                     downloadDialog            = null;
    /**
     * groupId goes to the share, collected-state and collection requests, while projectId and
     * sessionId go only to the share request. When the extras lack a key, getInt leaves 0.
     */
    int                  projectId;
    int                  sessionId;
    int                  groupId;
    /**
     * Index of the page on screen. It starts from the extras, onPageSelected moves it, and it is
     * the index that every button handler and the collected-state refresh use on materialList.
     */
    int                  imagePosition;
    /**
     * Built on the first successful share request and then reused. Its listener reads the
     * shareResponse field rather than the response that created it, so each share uses the latest
     * server reply.
     */
    PopupDialogShare     shareDialog;
    /**
     * Replaced on each successful share request, just before the popup opens.
     */
    ApiResponse<ResShare> shareResponse;

    /**
     * Reads the list and ids from the extras the activity was started with.
     */
    @Override protected void readArguments(Bundle extras) {
        // Without extras the fields keep their defaults: the empty list, position 0 and ids of 0.
        // initData then returns early because the list is empty.
        if (extras != null) {
            materialList = extras.getParcelableArrayList("KEY_BUNDLE_PARACEL_DATA");
            imagePosition = extras.getInt("KEY_BUNDLE_IMAGE_POS");
            groupId = extras.getInt("KEY_BUNDLE_GROUP_ID");
            projectId = extras.getInt("KEY_BUNDLE_PROJECT_ID");
            sessionId = extras.getInt("KEY_BUNDLE_SESSION_ID");
        }
    }

    @Override protected boolean hasCustomLayout() {
        return true;
    }

    @Override protected String getTitleText() {
        return null;
    }

    @Override protected boolean isBackHidden() {
        return false;
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_material_image_pager;
    }

    /**
     * Overridden so the views are bound the moment the layout is inflated. On KitKat and later it
     * also lets the content draw under a translucent status bar.
     */
    @Override public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The first child of the content frame is the root of the inflated layout. Turning off
            // fitsSystemWindows there stops the system from padding it, so the pager can reach the
            // top edge.
            ViewGroup content = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            //取消fitsSystemWindows
            content.setFitsSystemWindows(false);
            //分享按钮下移状态栏的高度,避免与状态栏重叠
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mMaterialImagePagerShareBtn.getLayoutParams();
            // This dereferences mMaterialImagePagerShareBtn, so the views are bound right after
            // super.setContentView returns.
            layoutParams.topMargin = DeviceUtils.getStatusBarHeight(this);
            // Reassigns the params so the changed margin is applied through a layout request.
            mMaterialImagePagerShareBtn.setLayoutParams(layoutParams);
        }

    }

    /**
     * A null or empty list ends setup here, before any listener or adapter is attached, so the
     * pager stays blank and the buttons do nothing. Otherwise the method wires the page listener,
     * builds the indicator, sets the adapter and start page, then sets the three button listeners.
     */
    @Override protected void initData(Bundle savedInstanceState) {
        if (materialList == null || materialList.isEmpty()) {
            return;
        }

        // Keeps the favourite icon and indicator dots in step with the page on screen, and moves
        // imagePosition, which the button handlers read.
        mMaterialImagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override public void onPageSelected(int position) {
                imagePosition = position;
                //设置收藏按钮切换状态
                if (!(materialList.get(imagePosition).getIsCollected() == 1 && UserDataHelper.getInstance().getUser() != null)) {
                    mMaterialImagePagerFavorBtn.setImageResource(R.drawable.ic_material_favor_unchecked);
                } else {
                    mMaterialImagePagerFavorBtn.setImageResource(R.drawable.ic_material_favor_checked);
                }

                // Walks every dot, one per image. For example, with 4 images and position 2, dot 2
                // gets the selected background and params, and dots 0, 1 and 3 get the unselected
                // ones.
                for (int i = 0; i < materialList.size(); i++) {
                    ImageView imageView = (ImageView) mMaterialImagePagerIndicator.getChildAt(i);
                    // 根据位置不同设置不同的背景
                    if (i == position) {
                        imageView.setBackgroundResource(R.drawable.shape_indicator_guide_selected);
                        imageView.setLayoutParams(selectedIndicatorParams);
                    } else {
                        imageView.setBackgroundResource(R.drawable.shape_indicator_guide_unselected);
                        imageView.setLayoutParams(unselectedIndicatorParams);
                    }
                    // Asks for a layout pass on the dot after its params are swapped.
                    imageView.requestLayout();
                }
            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        });

        // Dots are built only for two or more images. A single image hides the indicator entirely.
        if (materialList.size() > 1) {
            mMaterialImagePagerIndicator.setVisibility(View.VISIBLE);
            // Each dot is a 5dp square converted to pixels for this screen, with 3dp on each side,
            // so neighbouring dots sit 6dp apart.
            selectedIndicatorParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(this, 5), DensityUtils.dip2px(this, 5));
            unselectedIndicatorParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(this, 5), DensityUtils.dip2px(this, 5));
            selectedIndicatorParams.leftMargin = DensityUtils.dip2px(this, 3);
            selectedIndicatorParams.rightMargin = DensityUtils.dip2px(this, 3);
            unselectedIndicatorParams.leftMargin = DensityUtils.dip2px(this, 3);
            unselectedIndicatorParams.rightMargin = DensityUtils.dip2px(this, 3);

            // Dots are added in list order so child index i matches page i, which onPageSelected
            // relies on when it calls getChildAt(i).
            for (int i = 0; i < materialList.size(); i++) {
                ImageView imageView = new ImageView(this);
                // 默认选中第一个page
                if (i == 0) {
                    imageView.setBackgroundResource(R.drawable.shape_indicator_guide_selected);
                    imageView.setLayoutParams(selectedIndicatorParams);
                } else {
                    imageView.setBackgroundResource(R.drawable.shape_indicator_guide_unselected);
                    imageView.setLayoutParams(unselectedIndicatorParams);
                }
                mMaterialImagePagerIndicator.addView(imageView);
            }
        } else {
            mMaterialImagePagerIndicator.setVisibility(View.GONE);
        }

        // The adapter reads materialList directly, so replacing the list later would also require
        // notifying the adapter. The pager then jumps to the page taken from the extras.
        mMaterialImagePager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager()));
        mMaterialImagePager.setCurrentItem(imagePosition);

        // Share asks the server for a share payload for this group, project and session. On
        // success it opens the platform picker anchored to the share button. On failure it only
        // toasts the server's message.
        mMaterialImagePagerShareBtn.setOnClickListener(new NoneFastClickListener() {
            @Override public void OnNoneFastClick(View view) {
                getApiAction().shareChip(className,
                                         groupId,
                                         projectId,
                                         sessionId,
                                         new ApiCallBackListener() {
                                             @Override public void onRequestStart() {

                                             }

                                             @Override public void onSuccess(Object retData) {
                                                 showSharePopup((ApiResponse<ResShare>) retData);
                                             }

                                             @Override public void onFailure(int code, String msg) {
                                                 showToast(msg);
                                             }

                                             @Override public void onRequestEnd() {

                                             }

                                             // The response is stored first so that the popup
                                             // listener, which may already exist and reads
                                             // shareResponse, uses this reply. The popup itself is
                                             // created only on the first call.
                                             public void showSharePopup(final ApiResponse<ResShare> response) {
                                                 shareResponse = response;
                                                 if (shareDialog == null) {
                                                     shareDialog = new PopupDialogShare(MaterialImagePagerActivity.this, new PopupDialogShare.onShareModelSelectedListener() {
                                                         @Override public void onSelected(ShareHelper.ShareTo shareTo) {
                                                             // Takes the latest payload at the moment a platform
                                                             // is picked. Every case passes its title,
                                                             // introduction, image URL and link to ShareHelper.
                                                             final ApiResponse<ResShare> response = shareResponse;
                                                             switch (shareTo) {
                                                                 case WEIBO:
                                                                     // The WEIBO, WECHAT and WECHAT_CIRCLE cases pass a
                                                                     // listener. Its onError posts the error display
                                                                     // through runOnUiThread, so the display runs on the
                                                                     // main thread whatever thread calls back. Completion
                                                                     // and cancel do nothing.
                                                                     ShareHelper.share(ShareHelper.ShareTo.WEIBO,
                                                                                                   response.getData().getMshare().getTitle(),
                                                                                                   response.getData().getMshare().getIntroduction(),
                                                                                                   response.getData().getMshare().getImageUrl(),
                                                                                                   response.getData().getMshare().getUrl(),
                                                                                                   new PlatformActionListener() {
                                                                                                       @Override public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                                                                                                       }

                                                                                                       @Override public void onError(Platform platform,
                                                                                                                                     final int action,
                                                                                                                                     final Throwable throwable) {
                                                                                                           runOnUiThread(new Runnable() {
                                                                                                               @Override public void run() {
                                                                                                                   ShareHelper.showShareError(MaterialImagePagerActivity.this,
                                                                                                                                              throwable,
                                                                                                                                              action);
                                                                                                               }
                                                                                                           });
                                                                                                       }

                                                                                                       @Override public void onCancel(Platform platform, int i) {

                                                                                                       }
                                                                                                   });
                                                                     break;
                                                                 case WECHAT:
                                                                     ShareHelper.share(ShareHelper.ShareTo.WECHAT,
                                                                                                   response.getData().getMshare().getTitle(),
                                                                                                   response.getData().getMshare().getIntroduction(),
                                                                                                   response.getData().getMshare().getImageUrl(),
                                                                                                   response.getData().getMshare().getUrl(),
                                                                                                   new PlatformActionListener() {
                                                                                                       @Override public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                                                                                                       }

                                                                                                       @Override public void onError(Platform platform,
                                                                                                                                     final int action,
                                                                                                                                     final Throwable throwable) {
                                                                                                           runOnUiThread(new Runnable() {
                                                                                                               @Override public void run() {
                                                                                                                   ShareHelper.showShareError(MaterialImagePagerActivity.this,
                                                                                                                                              throwable,
                                                                                                                                              action);
                                                                                                               }
                                                                                                           });
                                                                                                       }

                                                                                                       @Override public void onCancel(Platform platform, int i) {

                                                                                                       }
                                                                                                   });
                                                                     break;
                                                                 case WECHAT_CIRCLE:
                                                                     ShareHelper.share(ShareHelper.ShareTo.WECHAT_CIRCLE,
                                                                                                   response.getData().getMshare().getTitle(),
                                                                                                   response.getData().getMshare().getIntroduction(),
                                                                                                   response.getData().getMshare().getImageUrl(),
                                                                                                   response.getData().getMshare().getUrl(),
                                                                                                   new PlatformActionListener() {
                                                                                                       @Override public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                                                                                                       }

                                                                                                       @Override public void onError(Platform platform,
                                                                                                                                     final int action,
                                                                                                                                     final Throwable throwable) {
                                                                                                           runOnUiThread(new Runnable() {
                                                                                                               @Override public void run() {
                                                                                                                   ShareHelper.showShareError(MaterialImagePagerActivity.this,
                                                                                                                                              throwable,
                                                                                                                                              action);
                                                                                                               }
                                                                                                           });
                                                                                                       }

                                                                                                       @Override public void onCancel(Platform platform, int i) {

                                                                                                       }
                                                                                                   });
                                                                     break;
                                                                 // The QQ and QZONE cases use the overload without a
                                                                 // listener, so no error callback is registered here
                                                                 // for them.
                                                                 case QQ:
                                                                     ShareHelper.share(ShareHelper.ShareTo.QQ,
                                                                                       response.getData().getMshare().getTitle(),
                                                                                       response.getData().getMshare().getIntroduction(),
                                                                                       response.getData().getMshare().getImageUrl(),
                                                                                       response.getData().getMshare().getUrl());
                                                                     break;
                                                                 case QZONE:
                                                                     ShareHelper.share(ShareHelper.ShareTo.QZONE,
                                                                                       response.getData().getMshare().getTitle(),
                                                                                       response.getData().getMshare().getIntroduction(),
                                                                                       response.getData().getMshare().getImageUrl(),
                                                                                       response.getData().getMshare().getUrl());
                                                                     break;
                                                             }
                                                         }
                                                     });

                                                 }

                                                 // Shows the popup anchored to the share button,
                                                 // whether it was just created or reused.
                                                 shareDialog.showPopup(mMaterialImagePagerShareBtn);

                                             }
                                         });
            }
        });

        // A logged-out user is sent to login. Otherwise the handler sends option 1, a removal,
        // when the entry on screen is flagged collected, and option 0, an addition, in the other
        // cases.
        mMaterialImagePagerFavorBtn.setOnClickListener(new NoneFastClickListener() {
            @Override public void OnNoneFastClick(View view) {
                //收藏
                if (UserDataHelper.getInstance().getUser() == null) {
                    openActivity(LoginActivity.class);
                } else if (materialList.get(imagePosition) != null && materialList.get(imagePosition).getIsCollected() == 1) {
                    toggleCollection(1);
                } else {
                    toggleCollection(0);
                }
            }
        });

        // Download first asks for confirmation. The dialog is built on the first click, and both
        // branches then show the same instance.
        mMaterialImagePagerDownloadBtn.setOnClickListener(new NoneFastClickListener() {
            @Override public void OnNoneFastClick(View view) {
                if (downloadDialog == null) {
                    downloadDialog = HaokanDlgUtil.createConfirmDialog(MaterialImagePagerActivity.this,
                                                                       getString(R.string.title_download),
                                                                       getString(R.string.tips_download),
                                                                       getString(R.string.btn_go_download),
                                                                       getString(R.string.btn_cancel),
                                                                       true,
                                                                       new HaokanDlgUtil.onDialogButtonClickListener() {
                                                                           // Reads imagePosition when the user confirms, so the
                                                                           // image saved is the one on screen at that moment.
                                                                           @Override public void onConfirm() {
                                                                               //确定
                                                                               ImageLoaderProxy.getInstance()
                                                                                               .loadBitmap(MaterialImagePagerActivity.this,
                                                                                                           materialList.get(imagePosition).getUrl(),
                                                                                                           new ImageLoaderProxy.ImageLoadedCallBack() {
                                                                                                               // The file write runs on a new thread so the bitmap
                                                                                                               // compression stays off the main thread. The success
                                                                                                               // toast is posted back to the UI thread only when
                                                                                                               // writeBitmapToGallery returns true, so a failed
                                                                                                               // write shows nothing.
                                                                                                               @Override public void onImageLoaded(final Bitmap bitmap) {
                                                                                                                   new Thread(new Runnable() {
                                                                                                                       @Override public void run() {
                                                                                                                           if (!writeBitmapToGallery(MaterialImagePagerActivity.this,
                                                                                                                                                     bitmap)) {
                                                                                                                               return;
                                                                                                                           }
                                                                                                                           runOnUiThread(new Runnable() {
                                                                                                                               @Override public void run() {
                                                                                                                                   showToast(getString(R.string.tips_download_image_success));
                                                                                                                               }
                                                                                                                           });
                                                                                                                       }
                                                                                                                   }).start();
                                                                                                               }

                                                                                                           });
                                                                           }

                                                                           @Override public void onCancel() {
                                                                               //取消
                                                                           }
                                                                       });
                    downloadDialog.show();
                } else {
                    downloadDialog.show();
                }
            }
        });

    }

    /**
     * Requests the collected flags for this group and merges them into materialList. A failed
     * request is ignored, so the flags keep their previous values. onEventReceived also calls this
     * to refresh the flags.
     */
    @Override protected void loadData() {
        getApiAction().querySenderChipVO(className, groupId, new ApiCallBackListener() {
            @Override public void onRequestStart() {

            }

            @Override public void onSuccess(Object retData) {
                applyCollectedState((ApiResponse<ResSenderChipVo>) retData);
            }

            @Override public void onFailure(int code, String msg) {

            }

            @Override public void onRequestEnd() {

            }

            public void applyCollectedState(ApiResponse<ResSenderChipVo> response) {
                // Does nothing when there are no local images or the server list is null or empty.
                if (materialList == null || materialList.isEmpty() || response.getData().getSenderChipVOList() == null || response.getData().getSenderChipVOList().isEmpty()) {
                    return;
                }

                List<MatIdListEntity> sidList = response.getData().getSenderChipVOList();
                // Matches server entries to local ones by comparing intValue, so two Integer
                // objects holding the same number match. For example, a server entry with id 42
                // and flag 1 marks every local entry with id 42 as collected. Local entries the
                // server omits keep their old flag.
                for (int i = 0; i < sidList.size(); i++) {
                    MatIdListEntity tempSid = sidList.get(i);
                    for (int j = 0; j < materialList.size(); j++) {
                        if (materialList.get(j).getId().intValue() == tempSid.getId().intValue()) {
                            materialList.get(j).setIsCollected(tempSid.getIsCollected());
                        }

                    }
                }
                // Refreshes only the icon for the page on screen, using the same logged-in rule as
                // onPageSelected. Other pages show their merged flag when selected.
                if (materialList.get(imagePosition).getIsCollected() == 1 && UserDataHelper.getInstance().getUser() != null) {
                    mMaterialImagePagerFavorBtn.setImageResource(R.drawable.ic_material_favor_checked);
                } else {
                    mMaterialImagePagerFavorBtn.setImageResource(R.drawable.ic_material_favor_unchecked);
                }
            }

        });
    }

    protected void initData() {

    }

    @Override protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Reloads the collected flags when one of three event codes arrives. 100021 is the code this
     * activity posts after a collection change, so its own toggles also trigger a refresh.
     */
    @Override protected void onEventReceived(EventCenter event) {
        if (event.getEventCode() == 100021
            || event.getEventCode() == 100001
            || event.getEventCode() == 100002) {
            //重新加载收藏状态
            loadData();
        }
    }

    /**
     * Sends an add (option 0) or remove (option 1) request for the image on screen. The index is
     * captured in position because the user may swipe before the reply arrives. The flag is then
     * written to the entry that was requested, and the icon changes only if that page is still
     * showing.
     */
    private void toggleCollection(final int toggleCollectionOption) {
        final int position = imagePosition;
        getApiAction().doCollection(className, toggleCollectionOption, groupId, materialList.get(imagePosition).getId(), new ApiCallBackListener() {
            @Override public void onRequestStart() {

            }

            @Override public void onSuccess(Object retData) {
                onCollectResponse((ApiResponse<Object>) retData);
            }

            @Override public void onFailure(int code, String msg) {
                showToast(msg);
            }

            @Override public void onRequestEnd() {

            }

            public void onCollectResponse(ApiResponse<Object> response) {
                //通知收藏状态已变化
                EventBus.getDefault().post(new EventCenter<>(100021));
                // An add sets the entry's flag to 1 and a removal sets it to 0. For example,
                // removing on page 3 and swiping to page 4 before the reply sets page 3's flag to
                // 0 and leaves the icon showing page 4's state.
                if (toggleCollectionOption == 0) {
                    showToast(getString(R.string.tips_collect_success));
                    if (position == imagePosition) {
                        mMaterialImagePagerFavorBtn.setImageResource(R.drawable.ic_material_favor_checked);
                    }
                    materialList.get(position).setIsCollected(1);

                } else {
                    showToast(getString(R.string.tips_cancle_collect_success));
                    if (position == imagePosition) {
                        mMaterialImagePagerFavorBtn.setImageResource(R.drawable.ic_material_favor_unchecked);
                    }
                    materialList.get(position).setIsCollected(0);
                }
            }

        });

    }

    /**
     * Builds one image fragment per list entry and passes its URL under KEY_ARG_IMAGE.
     * FragmentStatePagerAdapter keeps only nearby fragments alive and saves the state of the rest.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {
        public ImagePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override public int getCount() {
            // A null list yields 0 pages instead of throwing.
            return materialList != null ? materialList.size() : 0;
        }

        @Override public Fragment getItem(int position) {
            Bundle imageArgs = new Bundle();
            imageArgs.putString("KEY_ARG_IMAGE", materialList.get(position).getUrl());
            Fragment f = new CommonPagerImageFragment();
            f.setArguments(imageArgs);
            return f;
        }

    }

    /**
     * save bitmap to gallery
     *
     * @param context
     * @param bmp
     */
    public static void saveBitmapToGallery(Context context, Bitmap bmp) {
        // Public wrapper that discards the success flag of writeBitmapToGallery.
        writeBitmapToGallery(context, bmp);
    }

    /**
     * Returns false when the image file could not be written.
     */
    private static boolean writeBitmapToGallery(Context context, Bitmap bmp) {
        // mkdir creates only the last level of the path. If the directory still does not exist,
        // opening the output stream below throws FileNotFoundException and the method returns
        // false.
        File appDir = new File(Constants.StorageDirConfig.imageDir);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = StorageUtils.createFileName("jpg");
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 keeps the most detail at the largest file size. Write failures are
            // logged and reported to the caller through the return value.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // other apps can not find it in the gallery,
        // should notice the system media database
        try {
            // Registering with MediaStore is best effort. Any exception is only logged, and the
            // method still returns true because the JPEG file was written.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // notify the media scanner
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
        // True means the file was written. The MediaStore insert and the scan broadcast do not
        // affect the result.
        return true;
    }

}
