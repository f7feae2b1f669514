/*
 * Shows a four-page swipeable introduction and then hands off to the preference picker. onCreate
 * fills the pager with one fragment per page, builds three indicator dots and attaches the
 * listeners. The page-change listener moves the highlighted dot and, on the last page, fades the
 * dots out and slides the skip button away. Show and hide animations are kept in the activity's
 * two AnimatorSet fields, and each method cancels the other's set so the two never run together.
 * The activity is left either through the skip button or through a delayed runnable posted when
 * the hide animation ends without being cancelled, and both paths open PickPreferenceActivity and
 * finish this activity.
 */
package com.quavinor.kan.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.quavinor.kan.R;
import com.quavinor.kan.app.base.fragment.BaseFragment;
import com.quavinor.kan.app.ui.fragments.guide.AppGuide01Fragment;
import com.quavinor.kan.app.ui.fragments.guide.AppGuide02Fragment;
import com.quavinor.kan.app.ui.fragments.guide.AppGuide03Fragment;
import com.quavinor.kan.app.ui.fragments.guide.AppGuide04Fragment;
import com.quavinor.kan.library.utils.BaseAppManager;
import com.quavinor.kan.library.utils.DensityUtils;
import com.quavinor.kan.library.widgets.XViewPager;

public class AppGuideActivity extends AppCompatActivity {


    @Bind(R.id.app_guide_pager)
    XViewPager mViewPager;

    @Bind(R.id.app_guide_pager_indicator)
    LinearLayout mIndicator;

    @Bind(R.id.app_guide_cancel)
    Button mAppGuideCancel;


    /**
     * Holds the running or last finished show and hide sets. Each method checks isRunning on them
     * so it can cancel the opposite set and avoid restarting its own set mid-flight.
     */
    AnimatorSet showAnimator;
    AnimatorSet hideAnimator;
    /**
     * Both are 5dp squares with 3dp side margins, so selected and unselected dots differ only in
     * their drawable. Each instance is shared by every dot that uses it.
     */
    LinearLayout.LayoutParams activeIndicatorParams = null;
    LinearLayout.LayoutParams inactiveIndicatorParams = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_guide);

        // Must come before any use of mViewPager, mIndicator or mAppGuideCancel below, which stay
        // null until binding.
        ButterKnife.bind(this);

        BaseAppManager.getInstance().addActivity(this);

        AppGuidePagerAdapter mAppGuideAdapter = new AppGuidePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAppGuideAdapter);
        mViewPager.setEnableScroll(true);

        // With four pages, a limit of 4 keeps every other page's fragment alive, so swiping back
        // and forth does not recreate them.
        mViewPager.setOffscreenPageLimit(4);

        activeIndicatorParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(this, 5),
                DensityUtils.dip2px(this, 5));
        inactiveIndicatorParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(this, 5),
                DensityUtils.dip2px(this, 5));

        activeIndicatorParams.leftMargin = DensityUtils.dip2px(this, 3);
        activeIndicatorParams.rightMargin = DensityUtils.dip2px(this, 3);

        inactiveIndicatorParams.leftMargin = DensityUtils.dip2px(this, 3);
        inactiveIndicatorParams.rightMargin = DensityUtils.dip2px(this, 3);

        // There are three dots for four pages. The last page has no dot and hides the dots and
        // skip button instead (see GuidePageChangeListener).
        for (int i = 0; i < 3; i++) {
            ImageView imageView = new ImageView(this);

            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.shape_indicator_guide_selected);
                imageView.setLayoutParams(activeIndicatorParams);
            } else {
                imageView.setBackgroundResource(R.drawable.shape_indicator_guide_unselected);
                imageView.setLayoutParams(inactiveIndicatorParams);
            }

            mIndicator.addView(imageView);
        }

        mAppGuideCancel.setOnClickListener(new CancelClickListener(this));

        mViewPager.addOnPageChangeListener(new GuidePageChangeListener(this));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ButterKnife.unbind(this);
    }

    /**
     * Fades the dots in from fully transparent and slides the skip button from its current
     * translationX back to 0 over 500ms. A running hide is cancelled first, which sets its
     * listener's canceled flag so the delayed exit is not posted. If a show is already running,
     * nothing new starts.
     */
    final void showGuideControls() {

        if (hideAnimator != null && hideAnimator.isRunning()) {
            hideAnimator.cancel();
        }

        if (showAnimator == null || !showAnimator.isRunning()) {
            showAnimator = new AnimatorSet();

            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mIndicator, "alpha", 0f, 1f);
            ObjectAnimator buttonMoveAnimator = ObjectAnimator.ofFloat(mAppGuideCancel, "translationX",
                    ViewHelper.getTranslationX(mAppGuideCancel),
                    0);

            showAnimator.setDuration(500);
            showAnimator.playTogether(alphaAnimator, buttonMoveAnimator);
            showAnimator.start();

        }
    }

    /**
     * Works like showGuideControls in reverse: it fades the dots out and moves the skip button to
     * translationX equal to its width plus 15dp. For example, a 200px button with 15dp converted
     * to 45px ends at 245. Only this set gets a HideAnimatorListener, which starts the timed exit
     * once the animation ends normally.
     */
    final void hideGuideControls() {
        if (showAnimator != null && showAnimator.isRunning()) {
            showAnimator.cancel();
        }

        if (hideAnimator == null || !hideAnimator.isRunning()) {
            hideAnimator = new AnimatorSet();

            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mIndicator, "alpha", 1f, 0f);
            ObjectAnimator buttonMoveAnimator = ObjectAnimator.ofFloat(mAppGuideCancel,
                    "translationX", ViewHelper.getTranslationX(mAppGuideCancel),
                    mAppGuideCancel.getWidth() + DensityUtils.dip2px(this, 15));

            hideAnimator.setDuration(500);
            hideAnimator.playTogether(alphaAnimator, buttonMoveAnimator);
            hideAnimator.addListener(new HideAnimatorListener(this));
            hideAnimator.start();

        }
    }


    final void openPreferencePicker() {
        Intent intent = new Intent(this, PickPreferenceActivity.class);
        startActivity(intent);
    }


    private class AppGuidePagerAdapter extends FragmentStatePagerAdapter {

        public AppGuidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Fixed at four. Positions 0 to 3 map to the four guide fragments in getItem, and
            // position 3 is the page that starts the exit sequence.
            return 4;
        }

        @Override
        public Fragment getItem(int position) {

            BaseFragment fragment = null;

            switch (position) {
                case 0:
                    fragment = new AppGuide01Fragment();
                    break;
                case 1:
                    fragment = new AppGuide02Fragment();
                    break;
                case 2:
                    fragment = new AppGuide03Fragment();
                    break;
                case 3:
                    fragment = new AppGuide04Fragment();
                    break;
                // The adapter never reaches this branch because getCount limits positions to 0-3;
                // any other position would return null.
                default:
                    break;
            }

            return fragment;
        }
    }

    static class CancelClickListener implements View.OnClickListener {
      CancelClickListener( AppGuideActivity activity) {
        this.activity = activity;
      }

      final AppGuideActivity activity;

      /**
       * Skipping leaves the same way as the automatic exit: it opens the picker, then finishes so
       * back does not return to the guide.
       */
      public void onClick(View view) {
        activity.openPreferencePicker();
        activity.finish();
      }
    }

    static class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
      GuidePageChangeListener( AppGuideActivity activity) {
        this.activity = activity;
      }

      final AppGuideActivity activity;

      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      /**
       * For pages 0-2 the dot at index position is highlighted and the others are reset, which
       * relies on the three ImageViews added in onCreate being children 0-2 of mIndicator. Page 3
       * leaves the dots as they are and hides the controls. For example, swiping from 2 to 3 hides
       * them, and swiping from 3 to 2 shows them again.
       */
      public void onPageSelected(int position) {
        if (position != 3) {
          for (int i = 0; i < 3; i++) {
            ImageView imageView = (ImageView)activity.mIndicator.getChildAt(i);
            if (i == position) {
              imageView.setBackgroundResource(R.drawable.shape_indicator_guide_selected);
              imageView.setLayoutParams(activity.activeIndicatorParams);
            } else {
              imageView.setBackgroundResource(R.drawable.shape_indicator_guide_unselected);
              imageView.setLayoutParams(activity.inactiveIndicatorParams);
            }
            imageView.requestLayout();
          }
        }
        if (position == 3) {
          activity.hideGuideControls();
        } else {
          activity.showGuideControls();
        }
      }

      public void onPageScrollStateChanged(int state) {
      }
    }

    static class HideAnimatorListener implements Animator.AnimatorListener {
      HideAnimatorListener( AppGuideActivity activity) {
        this.activity = activity;
      }

      final AppGuideActivity activity;

      /**
       * Set by onAnimationCancel. A cancelled Animator still reports onAnimationEnd afterwards, so
       * this flag is what keeps a cancelled hide from scheduling the exit.
       */
      private boolean canceled;

      public void onAnimationStart(Animator animator) {
        canceled = false;
      }

      public void onAnimationEnd(Animator animator) {
        if (canceled) {
          return;
        }
        // Waits another 500ms after the 500ms hide, so the last page stays visible for about a
        // second before ExitRunnable runs on the main looper.
        Handler handler = new Handler(activity.getMainLooper());
        handler.postDelayed(new ExitRunnable(this), 500L);
      }

      public void onAnimationCancel(Animator animator) {
        canceled = true;
      }

      public void onAnimationRepeat(Animator animator) {
      }
    }

    static class ExitRunnable implements Runnable {
      ExitRunnable( HideAnimatorListener listener) {
        this.listener = listener;
      }

      final HideAnimatorListener listener;

      /**
       * Reaches the activity through the listener and performs the same exit as the skip button.
       */
      public void run() {
        listener.activity.openPreferencePicker();
        listener.activity.finish();
      }
    }
}
