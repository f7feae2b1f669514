/*
 * Applies a project-detail response to ProjectDetailActivity, filling its fields and views: follow
 * state, hotline, scores, titles, sessions, cover, introduction and a JSON copy of the video list.
 * All of it is skipped while mProjectDetailSellContactBtn is null. Failures and request start and
 * end do nothing, so a failed request leaves the screen unchanged.
 */
package com.quavinor.kan.app.ui.activity;

import android.os.Handler;

import com.google.gson.Gson;
import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResProjectDetail;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.DensityUtils;
import com.quavinor.kan.model.LiveShowEntity;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;
import com.quavinor.kan.utils.RatingScoreUtils;
import com.quavinor.kan.utils.UserDataHelper;

class ProjectDetailActivity$15
  implements ApiCallBackListener
{
  final ProjectDetailActivity activity;

  ProjectDetailActivity$15(ProjectDetailActivity activity)
  {
    this.activity = activity;
  }

  public void onFailure(int code, String msg)
  {
  }

  public void onRequestEnd()
  {
  }

  public void onRequestStart()
  {
  }

  public void onSuccess(Object response)
  {
    handleResponse((ApiResponse<ResProjectDetail>)response);
  }

  public void handleResponse(ApiResponse<ResProjectDetail> response)
  {
    if (this.activity.mProjectDetailSellContactBtn != null)
    {
      // pageIndex holds the follow flag, and any value above zero counts as followed below.
      this.activity.pageIndex = response.getData().getIsFollow();
      this.activity.hotlinePhone = response.getData().getPhone();
      this.activity.averageScore = response.getData().getScore();
      this.activity.myScore = response.getData().getMyScore();
      this.activity.mViewProjectDetailTopRatingBar.setRating(RatingScoreUtils.toFiveStarScore(this.activity.averageScore));
      // Shows the label followed by the average to one decimal place, e.g. 7.46 shows as 7.5.
      DisplayUtils.setTextOrEmpty(this.activity.mViewProjectDetailTopRatingScore, "评分" + String.format("%.1f", new Object[] { Float.valueOf(this.activity.averageScore) }));
      // ProjectDetailActivity$15$1 runs on the main looper 1000 ms later.
      new Handler(this.activity.getMainLooper()).postDelayed(new ProjectDetailActivity$15$1(this), 1000L);
      // The pressed icon needs both a positive flag and a signed-in user; otherwise the normal
      // icon is shown.
      if ((this.activity.pageIndex > 0) && (UserDataHelper.getInstance().getUser() != null))
      {
        this.activity.mProjectDetailFollow.setImageResource(R.drawable.ic_video_play_favor_pressed);
      } else
      {
        this.activity.mProjectDetailFollow.setImageResource(R.drawable.ic_video_play_favor_normal);
      }
      if (response.getData().getProject() != null)
      {
        // introduceHtml keeps the raw name, pipes included.
        this.activity.introduceHtml = response.getData().getProject().getProjectName();
        StringBuilder builder = new StringBuilder();
        String projectnameString = response.getData().getProject().getProjectName();
        if (!CommonUtils.isEmpty(projectnameString))
        {
          // Only the first two pipe-separated pieces are shown, one per line: "A|B|C" gives "A"
          // and "B", and "A|" gives just "A" once trim drops the empty second line.
          if (projectnameString.contains("|"))
          {
            String[] arrayOfString = projectnameString.split("\\|", -1);
            builder.append(arrayOfString[0]);
            builder.append("\n");
            builder.append(arrayOfString[1]);
          }
          else
          {
            builder.append(projectnameString);
          }
        }
        DisplayUtils.setTextOrEmpty(this.activity.mViewProjectDetailTopTitle, builder.toString().trim());
        DisplayUtils.setTextOrEmpty(this.activity.mProjectDetailTitle, builder.toString().trim());
      }
      // Sessions are appended, not replaced, and the first item of the whole list is marked
      // selected, while access$6900 gets the response's own first session.
      if ((response.getData().getSession() != null) && (!response.getData().getSession().isEmpty()))
      {
        this.activity.liveShowList.addAll(response.getData().getSession());
        ((LiveShowEntity)this.activity.liveShowList.get(0)).setIsSelect(1);
        this.activity.topRegionAdapter.setData(this.activity.liveShowList);
        ProjectDetailActivity.access$6900(this.activity, (LiveShowEntity)response.getData().getSession().get(0));
      }
      if (response.getData().getShowIntroduce() != null)
      {
        // A cover already in coverPath is kept; the response only fills an empty one.
        if (CommonUtils.isEmpty(this.activity.coverPath))
        {
          this.activity.coverPath = response.getData().getShowIntroduce().getCoverPath();
          if (!CommonUtils.isEmpty(this.activity.coverPath))
          {
            // A 100 dp thumbnail goes to the top image, and the full bitmap is fetched separately
            // for ProjectDetailActivity$15$2.
            ImageLoaderProxy.getInstance().loadImage(this.activity, this.activity.mViewProjectDetailTopImage, ImageLoaderProxy.getInstance().posterThumbUrl(this.activity.coverPath, DensityUtils.dp2px(this.activity, 100.0F)));
            ImageLoaderProxy.getInstance().loadBitmap(this.activity, this.activity.coverPath, new ProjectDetailActivity$15$2(this));
          }
          else
          {
            // With no cover, fixed drawables are used and the blur view redraws.
            this.activity.mViewProjectDetailTopImage.setImageResource(R.drawable.drawableDivider);
            this.activity.mProjectDetailBlurImage.setImageResource(R.drawable.drawableImagePlaceHolder);
            this.activity.mProjectDetailBlurView.invalidate();
          }
        }
        // projectTitle is loaded into the web view as a URL, while the tips view gets the
        // introduction text.
        this.activity.projectTitle = response.getData().getShowIntroduce().getShowIntroduce();
        DisplayUtils.setTextOrEmpty(this.activity.mProjectDetailIntroduceTips, response.getData().getShowIntroduce().getShowIntroduceText());
        this.activity.mProjectDetailIntroduceWebView.loadUrl(this.activity.projectTitle);
      }
      if ((response.getData().getVideoList() != null) && (!response.getData().getVideoList().isEmpty()))
      {
        // An empty or null video list leaves the previous shareUrl in place.
        this.activity.shareUrl = new Gson().toJson(response.getData().getVideoList());
      }
    }
  }
}
