/*
 * Shows another user's comments as a paged, pull-to-refresh list. Each row draws one comment, the
 * project or info item it belongs to, and a nested list of its replies. initViews builds the row
 * adapter and wires pull-to-refresh to loadData and scroll-to-end to loadComments(true);
 * loadComments fetches 20 rows per page for userId and either replaces or appends rows. Audio
 * state in isAudioPlaying and playingAudioUrl is shared by the outer adapter and every reply
 * adapter: taps change it and call notifyDataSetChanged so rows redraw their play or stop icons,
 * and onUserInvisible and onStop stop the player and clear it. The expires value from the last
 * response is the reference time for every "time ago" label.
 */
package com.quavinor.kan.app.ui.fragments;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResMyComments;
import com.quavinor.kan.app.base.fragment.BasePageFragment;
import com.quavinor.kan.app.ui.activity.FriendsProfileActivity;
import com.quavinor.kan.app.ui.activity.InfoHotTopicDetailActivity;
import com.quavinor.kan.app.ui.activity.InfoPieceDetailActivity;
import com.quavinor.kan.app.ui.activity.InfoRemarkDetailActivity;
import com.quavinor.kan.app.ui.activity.ProjectDetailActivity;
import com.quavinor.kan.app.ui.activity.ProjectDetailLongCommentsActivity;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterViewHolder;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.loadmore.LoadMoreListView;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.DensityUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.library.widgets.FlexibleRatingBar;
import com.quavinor.kan.library.widgets.NoneScrollListView;
import com.quavinor.kan.library.widgets.XSwipeRefreshLayout;
import com.quavinor.kan.model.MyCommentsChild;
import com.quavinor.kan.model.MyCommentsEntity;
import com.quavinor.kan.utils.AudioHelper;
import com.quavinor.kan.utils.DateUtils;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;
import com.quavinor.kan.utils.RatingScoreUtils;
import com.quavinor.kan.utils.UserDataHelper;

import java.util.List;

/**
 * Fragment 用户个人主页-评论
 */
public class FriendsProfileCommentsFragment extends
		BasePageFragment {
	/**
	 * Loading area: loadComments ends its loading state, shows the empty-comments icon when
	 * nothing comes back, and arms its retry button on failure.
	 */
	@Bind(R.id.common_loading_container)
	CommonLoadingContainer mCommonLoadingContainer;

	@Bind(R.id.friends_profile_common_list_view)
    LoadMoreListView mCommonFriendsProfileListView;

	@Bind(R.id.friends_profile_common_list_swipe_refresh_layout)
    XSwipeRefreshLayout mCommonFriendsProfileSwipeRefreshLayout;

	/**
	 * Hidden in initViews; this list has no left-hand panel.
	 */
	@Bind(R.id.friends_profile_common_list_left_container)
	RelativeLayout mLeftContainer;

	/**
	 * Outer row adapter, null until initViews runs, so onUserInvisible and onStop check it before
	 * use.
	 */
	AbsListViewAdapterBase<MyCommentsEntity> commentsAdapter = null;

	/**
	 * Audio URL of the comment marked as playing. Its reset value is the literal text "null", not
	 * a null reference, and a row shows the stop icon only when its own URL matches this ignoring
	 * case while isAudioPlaying is true.
	 */
	String playingAudioUrl = "null";

	/**
	 * Set true by a play-button tap; set false on playback completion, on a stop tap, and in
	 * onUserInvisible and onStop.
	 */
	boolean isAudioPlaying = false;

	/**
	 * One-based page index: reset to 1 for a refresh and raised by one before each load-more
	 * request.
	 */
	private int pageNumber = 1;

	/**
	 * Expiry value from the last successful response, passed with each comment's create time to
	 * formatTimeRange; stays 0 until the first response arrives.
	 */
	long expires = 0;

	/**
	 * Id of the user whose comments are fetched; it stays 0 when the fragment gets no arguments.
	 */
	private int userId = 0;

	@Override
    protected void readArguments(Bundle arguments) {
        // Bundle.getInt yields 0 for a missing key, so a bundle without the user id also leaves
        // userId at 0.
        if (arguments != null) {
            this.userId = arguments.getInt("KEY_BUNDLE_USER_ID");
        }
    }

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_friends_profile_common_list;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		// Styles the shared list layout for this tab: no left panel, a light gray background, and
		// 5dp of padding and divider height so each comment sits as a separate card.
		mLeftContainer.setVisibility(View.GONE);
		mCommonFriendsProfileSwipeRefreshLayout.setBackgroundResource(R.color.app_gray_light);
		int padding = DensityUtils.dip2px(getActivity(), 5);
		mCommonFriendsProfileSwipeRefreshLayout.setPadding(padding, padding, padding, padding);
		mCommonFriendsProfileListView.setDividerHeight(DensityUtils.dip2px(getActivity(), 5));

		// Rows report their category as view type, so ListView only hands a recycled row back to a
		// row of the same category.
		commentsAdapter = new AbsListViewAdapterBase<MyCommentsEntity>(getActivity()) {
			@Override
			public int getItemViewType(int position) {
				return getItem(position).getCategory();
			}

			@Override
			public int getViewTypeCount() {
				// Categories run from 1 to 3, and a view type must stay below this count.
				return 4;
			}

			@Override
			public int getLayoutId() {
				return R.layout.item_mine_comments;
			}

			@Override
			public void bindView(View convertView, AbsListViewAdapterViewHolder holder, final int position) {
				// Every binding step below sits inside the null check on data, so a null item
				// leaves the recycled row as it was.
				final MyCommentsEntity data = getItem(position);

				LinearLayout commentsContainer = (LinearLayout)holder.findView(convertView, R.id.item_mine_comments_container);
				ImageView avatar = (ImageView)holder.findView(convertView, R.id.item_mine_comments_user_avatar);
				ImageView essenceLogo = (ImageView)holder.findView(convertView, R.id.item_mine_comments_essence_logo);
				TextView userName = (TextView)holder.findView(convertView, R.id.item_mine_comments_user_name);
				FlexibleRatingBar ratingBar = (FlexibleRatingBar)holder.findView(convertView, R.id.item_mine_comments_rating_bar);
				TextView scoreTextView = (TextView)holder.findView(convertView, R.id.item_mine_comments_score);
				TextView praiseTextView = (TextView)holder.findView(convertView, R.id.item_mine_comments_praise);
				ImageView praisePlus = (ImageView)holder.findView(convertView, R.id.item_mine_comments_praise_plus);
				TextView contentText = (TextView)holder.findView(convertView, R.id.item_mine_comments_content_text);
				LinearLayout audioContainer = (LinearLayout)holder.findView(convertView, R.id.item_mine_comments_content_audio_container);
				ImageView playBtn = (ImageView)holder.findView(convertView, R.id.item_mine_comments_content_audio_play_btn);
				ImageView playStatus = (ImageView)holder.findView(convertView, R.id.item_mine_comments_content_audio_play_status);
				TextView audioTimeText = (TextView)holder.findView(convertView, R.id.item_mine_comments_content_audio_time);
				TextView timeAgoText = (TextView)holder.findView(convertView, R.id.item_mine_comments_time_ago);
				NoneScrollListView childList = (NoneScrollListView)holder.findView(convertView, R.id.item_mine_comments_child_list);
				RelativeLayout projectInfoContainer = (RelativeLayout)holder.findView(convertView, R.id.item_mine_comments_project_info_container);
				ImageView projectImg = (ImageView)holder.findView(convertView, R.id.item_mine_comments_project_image);
				TextView projectTitle = (TextView)holder.findView(convertView, R.id.item_mine_comments_project_title);
				TextView projectSubTitle = (TextView)holder.findView(convertView, R.id.item_mine_comments_project_sub_title);

				if (data != null) {
					// Each flag sets visibility in both branches because rows are recycled and
					// would otherwise keep the previous item's state.
					if (data.getIsEssence() == 1) {
						essenceLogo.setVisibility(View.VISIBLE);
					} else {
						essenceLogo.setVisibility(View.GONE);
					}

					if (!CommonUtils.isEmpty(data.getPhoto())) {
						ImageLoaderProxy.getInstance().loadAvatar(getActivity(), avatar,
								data.getPhoto());
					} else {
						avatar.setImageResource(R.drawable.ic_mine_top_avatar);
					}

					DisplayUtils.setTextOrEmpty(userName, data.getSendName());

					// Only category 1 shows stars and a numeric score. INVISIBLE, not GONE, keeps
					// their space, so the header lines up across categories.
					if (getItemViewType(position) == 1) {
						float scoreNum = (float) data.getProjectScore();

						ratingBar.setVisibility(View.VISIBLE);
						scoreTextView.setVisibility(View.VISIBLE);
						ratingBar.setRating(RatingScoreUtils.toFiveStarScore(scoreNum));
						DisplayUtils.setTextOrEmpty(scoreTextView, String.valueOf(scoreNum));
					} else {
						ratingBar.setVisibility(View.INVISIBLE);
						scoreTextView.setVisibility(View.INVISIBLE);
					}

					// A praise flag of 1 shows the pressed icon in the primary color; any other
					// value shows the normal icon in gray.
					if (data.getIsPraise() == 1) {
						Drawable praiseIcon = getResources().getDrawable(R.drawable.ic_comment_praise_pressed);
						praiseTextView.setCompoundDrawablesWithIntrinsicBounds(praiseIcon, null, null, null);
						praiseTextView.setTextColor(getResources().getColor(R.color.colorOldPrimary));
					} else {
						Drawable praiseIcon = getResources().getDrawable(R.drawable.ic_comment_praise_normal);
						praiseTextView.setCompoundDrawablesWithIntrinsicBounds(praiseIcon, null, null, null);
						praiseTextView.setTextColor(getResources().getColor(R.color.app_gray_primary));
					}

					DisplayUtils.setTextOrEmpty(praiseTextView, String.valueOf(data.getPraiseNum()));

					// 音频类型 1:文字，2.音频
					int commentsType = data.getType();

					// Type 1 shows the text body and hides the audio bar; type 2 shows the audio
					// bar with its duration and hides the text.
					if (commentsType == 1) {
						audioContainer.setVisibility(View.GONE);
						contentText.setVisibility(View.VISIBLE);

						DisplayUtils.setTextOrEmpty(contentText, data.getContent());
					} else if (commentsType == 2) {
						audioContainer.setVisibility(View.VISIBLE);
						contentText.setVisibility(View.GONE);
						DisplayUtils.setClockTextWithMarks(audioTimeText, data.getAudioTime());

						// This row is drawn as playing only if the shared URL equals its own audio
						// URL and the shared flag is set; the status image is then switched to the
						// animated drawable and started.
						if (!CommonUtils.isEmpty(playingAudioUrl) && playingAudioUrl.equalsIgnoreCase(data.getAudioUrl()) && isAudioPlaying) {
							playStatus.setVisibility(View.VISIBLE);
							playBtn.setImageResource(R.drawable.ic_voice_comment_stop);
							playStatus.setImageResource(R.drawable.chat_voice);
							AnimationDrawable animationDrawable = (AnimationDrawable) playStatus.getDrawable();
							animationDrawable.start();
						} else {
							playBtn.setImageResource(R.drawable.ic_voice_comment_play);
							playStatus.setImageResource(R.drawable.ic_voice_003);
							playStatus.setVisibility(View.GONE);
						}

						// A tap first marks this comment as playing and redraws all rows, and only
						// then checks the shared player.
						playBtn.setOnClickListener(new NoneFastClickListener() {
							@Override
							public void OnNoneFastClick(View pButView) {

								isAudioPlaying = true;
								playingAudioUrl = data.getAudioUrl();

								notifyDataSetChanged();

								final String audioUrl = data.getAudioUrl();
								if (!CommonUtils.isEmpty(audioUrl)) {
									final MediaPlayer player = AudioHelper.getInstance().getPlayer();
									// The player is shared by every row. If it is idle, this URL
									// starts and the completion listener clears the state and
									// redraws. If it is already playing, from this row or any
									// other, the tap stops it and clears the state just set, so a
									// second tap on a playing row works as stop.
									if (!player.isPlaying()) {
										AudioHelper.getInstance().playAudioWithCallback(audioUrl, new AudioHelper.onMediaPlayCallBack() {
											@Override
											public void preparedPlay() {

											}

											@Override
											public void startPlay() {

											}
										}, new MediaPlayer.OnCompletionListener() {
											@Override
											public void onCompletion(MediaPlayer mp) {
												isAudioPlaying = false;
												playingAudioUrl = "null";
												notifyDataSetChanged();
											}
										});
									} else {
										AudioHelper.getInstance().stopAudio();
										isAudioPlaying = false;
										playingAudioUrl = "null";
										notifyDataSetChanged();
									}
								}
							}
						});
					}

					// The label is computed from the comment's create time against the server's
					// expires value, not against the device clock.
					timeAgoText.setText(DateUtils.getInstance(null).formatTimeRange(data.getCreateTime(), expires));

					// Categories 1 and 2 point at a project: its cover image, its word line as
					// subtitle, and a title built from getSubTitle.
					if (data.getCategory() == 1 || data.getCategory() == 2) {
						ImageLoaderProxy.getInstance().loadImage(getActivity(), projectImg, data.getCoverPath());
						projectSubTitle.setVisibility(View.VISIBLE);
						DisplayUtils.setTextOrEmpty(projectSubTitle, data.getWord());
						StringBuilder projectTitleBuilder = new StringBuilder();
						String subTitleText = data.getSubTitle();
						if (!CommonUtils.isEmpty(subTitleText)) {
							// The title joins the first two pipe-separated parts with no
							// separator: "Foo|Bar" gives "FooBar", and "A|B|C" gives "AB". The -1
							// limit keeps trailing empty parts, so "Foo|" splits into "Foo" and ""
							// and index 1 always exists once a pipe is present.
							if (subTitleText.contains("|")) {
								String[] subTitles = subTitleText.split("\\|", -1);
								projectTitleBuilder.append(subTitles[0]);
								projectTitleBuilder.append(subTitles[1]);
							} else {
								projectTitleBuilder.append(subTitleText);
							}
						}

						DisplayUtils.setTextOrEmpty(projectTitle, projectTitleBuilder.toString().trim());
					} else if (data.getCategory() == 3){
						ImageLoaderProxy.getInstance().loadImage(getActivity(), projectImg, data.getInfoImage());
						DisplayUtils.setTextOrEmpty(projectTitle, data.getInfoTitle());
						projectSubTitle.setVisibility(View.GONE);
					}

					// A fresh reply adapter is built on every bind of this row; the reply list is
					// hidden when there are no replies.
					List<MyCommentsChild> childComments = getItem(position).getChildComments();
					if (childComments != null && !childComments.isEmpty()) {
						AbsListViewAdapterBase<MyCommentsChild> childCommentsAdapter = new AbsListViewAdapterBase<MyCommentsChild>(getActivity()) {
							@Override
							public int getLayoutId() {
								return R.layout.item_common_comments_child;
							}

							// Inside this adapter, getItem and an unqualified notifyDataSetChanged
							// refer to the reply adapter, not the outer one.
							@Override
							public void bindView(View pConvertView, AbsListViewAdapterViewHolder pHolder, final int pPosition) {
								final MyCommentsChild childComment = getItem(pPosition);
								RelativeLayout childContainer = (RelativeLayout)pHolder.findView(pConvertView, R.id.item_common_comments_child_container);
								ImageView avatar = (ImageView) pHolder.findView(pConvertView, R.id.item_common_comments_child_user_avatar);
								ImageView essenceLogo = (ImageView) pHolder.findView(pConvertView, R.id.item_common_comments_child_essence_logo);
								TextView userName = (TextView) pHolder.findView(pConvertView, R.id.item_common_comments_child_user_name);
								FlexibleRatingBar ratingBar = (FlexibleRatingBar) pHolder.findView(pConvertView, R.id.item_common_comments_child_rating_bar);
								TextView scoreTextView = (TextView) pHolder.findView(pConvertView, R.id.item_common_comments_child_score);
								TextView praiseTextView = (TextView) pHolder.findView(pConvertView, R.id.item_common_comments_child_praise);
								TextView contentText = (TextView) pHolder.findView(pConvertView, R.id.item_common_comments_child_content_text);
								LinearLayout audioContainer = (LinearLayout) pHolder.findView(pConvertView, R.id.item_common_comments_child_content_audio_container);
								ImageView playBtn = (ImageView) pHolder.findView(pConvertView, R.id.item_common_comments_child_content_audio_play_btn);
								ImageView playStatus = (ImageView) pHolder.findView(pConvertView, R.id.item_common_comments_child_content_audio_play_status);
								TextView audioTimeText = (TextView) pHolder.findView(pConvertView, R.id.item_common_comments_child_content_audio_time);
								TextView timeAgoText = (TextView) pHolder.findView(pConvertView, R.id.item_common_comments_child_time_ago);
								ImageView dividerImg = (ImageView)pHolder.findView(pConvertView, R.id.item_common_comments_child_divider);
								RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)dividerImg.getLayoutParams();
								// The first reply's divider runs full width; later ones are
								// indented 45dp.
								if (pPosition != 0) {
									layoutParams.leftMargin =  DensityUtils.dip2px(FriendsProfileCommentsFragment.this.getActivity(), 45);
								} else {
									layoutParams.leftMargin = 0;
								}
								dividerImg.setLayoutParams(layoutParams);
								if (childComment != null) {
									if (childComment.getIsEssence() == 1) {
										essenceLogo.setVisibility(View.VISIBLE);
									} else {
										essenceLogo.setVisibility(View.GONE);
									}

									if (!CommonUtils.isEmpty(childComment.getPhoto())) {
										ImageLoaderProxy.getInstance().loadAvatar(getActivity(), avatar,
												childComment.getPhoto());
									} else {
										avatar.setImageResource(R.drawable.ic_mine_top_avatar);
									}

									timeAgoText.setText(DateUtils.getInstance(null).formatTimeRange(childComment.getCreateTime(), expires));

									// Builds the header "sender 回复 receiver" and colors it in
									// three spans: sender gray, connector in the primary color,
									// receiver gray.
									String replyBy = childComment.getSendName();
									String replyTo = childComment.getReceiveName();

									StringBuffer stringBuffer = new StringBuffer();
									stringBuffer.append(replyBy);
									stringBuffer.append(" 回复 ");
									stringBuffer.append(replyTo);

									String replyContent = stringBuffer.toString().trim();

									SpannableStringBuilder builder = new SpannableStringBuilder(replyContent);
									ForegroundColorSpan replyByForegroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.app_gray_primary));
									ForegroundColorSpan connectorForegroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorOldPrimary));
									ForegroundColorSpan receiverForegroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.app_gray_primary));
									builder.setSpan(replyByForegroundColorSpan, 0, replyBy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									// The connector " 回复 " is four characters. With sender "Ann"
									// and receiver "Bo", the text "Ann 回复 Bo" has 9 characters, so
									// the spans are 0–3, 3–7 and 7–9. If the receiver is empty,
									// trim drops the final space, the length is 6, and min caps
									// the connector end at 6.
									int connectorEnd = Math.min(replyBy.length() + 4, replyContent.length());
									builder.setSpan(connectorForegroundColorSpan, replyBy.length(), connectorEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									builder.setSpan(receiverForegroundColorSpan, connectorEnd, replyContent.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

									userName.setText(builder);

									// Only category 1 replies show a score, converted to five
									// stars for the bar.
									if (childComment.getCategory() == 1) {
										float scoreNum = (float) childComment.getProjectScore();
										ratingBar.setRating(RatingScoreUtils.toFiveStarScore(scoreNum));
										DisplayUtils.setTextOrEmpty(scoreTextView, String.valueOf(scoreNum));
									} else {
										ratingBar.setVisibility(View.INVISIBLE);
										scoreTextView.setVisibility(View.INVISIBLE);
									}

									if (childComment.getIsPraise() == 1) {
										Drawable praiseIcon = getResources().getDrawable(R.drawable.ic_comment_praise_pressed);
										praiseTextView.setCompoundDrawablesWithIntrinsicBounds(praiseIcon, null, null, null);
										praiseTextView.setTextColor(getResources().getColor(R.color.colorOldPrimary));
									} else {
										Drawable praiseIcon = getResources().getDrawable(R.drawable.ic_comment_praise_normal);
										praiseTextView.setCompoundDrawablesWithIntrinsicBounds(praiseIcon, null, null, null);
										praiseTextView.setTextColor(getResources().getColor(R.color.app_gray_primary));
									}

									DisplayUtils.setTextOrEmpty(praiseTextView, String.valueOf(childComment.getPraiseNum()));

									// 音频类型 1:文字，2.音频
									int commentsType = childComment.getType();

									if (commentsType == 1) {
										audioContainer.setVisibility(View.GONE);
										contentText.setVisibility(View.VISIBLE);

										DisplayUtils.setTextOrEmpty(contentText, childComment.getContent());
									} else if (commentsType == 2) {
										audioContainer.setVisibility(View.VISIBLE);
										contentText.setVisibility(View.GONE);
										DisplayUtils.setClockTextWithMarks(audioTimeText, childComment.getAudioTime());

										if (!CommonUtils.isEmpty(playingAudioUrl) && playingAudioUrl.equalsIgnoreCase(childComment.getAudioUrl()) && isAudioPlaying) {
											playStatus.setVisibility(View.VISIBLE);
											playBtn.setImageResource(R.drawable.ic_voice_comment_stop);
											playStatus.setImageResource(R.drawable.chat_voice);
											AnimationDrawable animationDrawable = (AnimationDrawable) playStatus.getDrawable();
											animationDrawable.start();
										} else {
											playBtn.setImageResource(R.drawable.ic_voice_comment_play);
											playStatus.setImageResource(R.drawable.ic_voice_003);
											playStatus.setVisibility(View.GONE);
										}

										// Same toggle as the outer play button, but it notifies
										// both the outer adapter and this reply adapter, so every
										// icon in the list and in this reply list is redrawn from
										// the shared state.
										playBtn.setOnClickListener(new NoneFastClickListener() {
											@Override
											public void OnNoneFastClick(View pButView) {
												isAudioPlaying = true;
												playingAudioUrl = childComment.getAudioUrl();
												commentsAdapter.notifyDataSetChanged();
												notifyDataSetChanged();

												final String audioUrl = childComment.getAudioUrl();
												if (!CommonUtils.isEmpty(audioUrl)) {
													final MediaPlayer player = AudioHelper.getInstance().getPlayer();
													if (!player.isPlaying()) {
														AudioHelper.getInstance().playAudioWithCallback(audioUrl, new AudioHelper.onMediaPlayCallBack() {
															@Override
															public void preparedPlay() {

															}

															@Override
															public void startPlay() {

															}
														}, new MediaPlayer.OnCompletionListener() {
															@Override
															public void onCompletion(MediaPlayer mp) {
																isAudioPlaying = false;
																playingAudioUrl = "null";
																commentsAdapter.notifyDataSetChanged();
																notifyDataSetChanged();
															}
														});
													} else {
														AudioHelper.getInstance().stopAudio();
														isAudioPlaying = false;
														playingAudioUrl = "null";
														commentsAdapter.notifyDataSetChanged();
														notifyDataSetChanged();
													}
												}
											}
										});
									}

									// Category 2 replies open the long-comment screen.
									// getItem(pPosition) here is the reply itself, so the id
									// passed is the reply's id.
									if (childComment.getCategory() == 2) {
										// 长评
										childContainer.setOnClickListener(new NoneFastClickListener() {
											@Override
											public void OnNoneFastClick(View pButView) {
												Bundle bundle = new Bundle();
												bundle.putInt("KEY_BUNDLE_LONG_ID", getItem(pPosition).getId());
												bundle.putInt("KEY_BUNDLE_LONG_COMMENT_IS_ESSENCE", childComment.getIsEssence());
												bundle.putInt("KEY_BUNDLE_LONG_COMMENT_IS_PRAISE", childComment.getIsPraise());
												bundle.putInt("KEY_BUNDLE_LONG_COMMENT_PRAISE_NUM", childComment.getPraiseNum());
												bundle.putInt("KEY_BUNDLE_LONG_COMMENT_SEND_ID", childComment.getSendId());
												bundle.putInt("KEY_BUNDLE_LONG_COMMENT_CREATE_TIME", childComment.getCreateTime());
												bundle.putString("KEY_BUNDLE_LONG_COMMENT_CONTENT", childComment.getContent());
												bundle.putString("KEY_BUNDLE_LONG_COMMENT_PHOTO_URL", childComment.getPhoto());
												bundle.putString("KEY_BUNDLE_LONG_COMMENT_SEND_NAME", childComment.getSendName());

												openActivity(ProjectDetailLongCommentsActivity.class, bundle);
											}
										});
									}

									// The avatar opens a profile only when a user is signed in and
									// is not the sender. The avatar URL passed on comes from
									// getPhotoUrl, while the image shown is loaded from getPhoto.
									if (UserDataHelper.getInstance().getUser() != null && UserDataHelper.getInstance().getUser().getId() != childComment.getSendId()) {
										avatar.setOnClickListener(new NoneFastClickListener() {
											@Override
											public void OnNoneFastClick(View pButView) {
												Bundle bundle = new Bundle();
												bundle.putInt("KEY_BUNDLE_USER_ID", childComment.getSendId());
												bundle.putString("KEY_BUNDLE_USER_NAME", childComment.getSendName());
												bundle.putString("KEY_BUNDLE_USER_AVATAR", childComment.getPhotoUrl());
												openActivity(FriendsProfileActivity.class, bundle);
											}
										});
									}
								}
							}
						};

						// The adapter is attached first and then given the replies.
						childList.setAdapter(childCommentsAdapter);
						childCommentsAdapter.setData(getItem(position).getChildComments());

						childList.setVisibility(View.VISIBLE);
					} else {
						childList.setVisibility(View.GONE);
					}

					// A tap on the linked item routes by category: categories 1 and 2 open the
					// project page; category 3 opens an info screen chosen by info type 1, 2 or 3.
					// Any other info type does nothing.
					projectInfoContainer.setOnClickListener(new NoneFastClickListener() {
						@Override
						public void OnNoneFastClick(View pButView) {
							if (data.getCategory() == 1 || data.getCategory() == 2) {
								Bundle bundle = new Bundle();
								bundle.putInt("KEY_BUNDLE_PROJECT_ID", data.getObjectId());
								bundle.putString("KEY_BUNDLE_PROJECT_COVER_PATH", data.getCoverPath());

								openActivity(ProjectDetailActivity.class, bundle);
							} else if (data.getCategory() == 3) {
								switch (data.getInfoType()) {
									case 1:
										InfoHotTopicDetailActivity.launch(context,
												data.getObjectId().intValue(),
												data.getH5Url(),
												data.getInfoTitle());
										break;

									case 2:
										InfoRemarkDetailActivity.start(context,
												data.getObjectId().intValue(),
												data.getProjectId(),
												data.getH5Url(),
												data.getInfoTitle());
										break;

									case 3:
										InfoPieceDetailActivity.launch(context,
												data.getObjectId().intValue(),
												data.getProjectId(),
												data.getH5Url(),
												data.getInfoTitle());
										break;
								}
							}
						}
					});

					// A tap on the comment body opens the long-comment screen only for category 2
					// and passes the comment's own fields.
					commentsContainer.setOnClickListener(new NoneFastClickListener() {
						@Override
						public void OnNoneFastClick(View pButView) {
							if (data.getCategory() == 2) {
								Bundle bundle = new Bundle();
								bundle.putInt("KEY_BUNDLE_LONG_ID", getItem(position).getId());
								bundle.putInt("KEY_BUNDLE_LONG_COMMENT_IS_ESSENCE", data.getIsEssence());
								bundle.putInt("KEY_BUNDLE_LONG_COMMENT_IS_PRAISE", data.getIsPraise());
								bundle.putInt("KEY_BUNDLE_LONG_COMMENT_PRAISE_NUM", data.getPraiseNum());
								bundle.putInt("KEY_BUNDLE_LONG_COMMENT_SEND_ID", data.getSendId());
								bundle.putInt("KEY_BUNDLE_LONG_COMMENT_CREATE_TIME", data.getCreateTime());
								bundle.putString("KEY_BUNDLE_LONG_COMMENT_CONTENT", data.getContent());
								bundle.putString("KEY_BUNDLE_LONG_COMMENT_PHOTO_URL", data.getPhoto());
								bundle.putString("KEY_BUNDLE_LONG_COMMENT_SEND_NAME", data.getSendName());

								openActivity(ProjectDetailLongCommentsActivity.class, bundle);
							}
						}
					});

					// Same rule as for replies: tapping a comment author's avatar opens their
					// profile unless that author is the signed-in user.
					if (UserDataHelper.getInstance().getUser() != null && UserDataHelper.getInstance().getUser().getId() != data.getSendId()) {
						avatar.setOnClickListener(new NoneFastClickListener() {
							@Override
							public void OnNoneFastClick(View pButView) {
								Bundle bundle = new Bundle();
								bundle.putInt("KEY_BUNDLE_USER_ID", data.getSendId());
								bundle.putString("KEY_BUNDLE_USER_NAME", data.getSendName());
								bundle.putString("KEY_BUNDLE_USER_AVATAR", data.getPhoto());
								openActivity(FriendsProfileActivity.class, bundle);
							}
						});
					}
				}
			}
		};

		mCommonFriendsProfileListView.setAdapter(commentsAdapter);
		// Pull-to-refresh goes through loadData and so reloads from page 1; reaching the list end
		// asks for the next page.
		mCommonFriendsProfileSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadData();
			}
		});

		mCommonFriendsProfileListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				loadComments(true);
			}
		});
	}

	/**
	 * Initial load and refresh both request page 1 and replace the rows.
	 */
	@Override
	protected void loadData() {
		loadComments(false);
	}

	protected boolean shouldLoadLazily() {
		return false;
	}

	@Override
	protected void onEventReceived(EventCenter event) {

	}

	/**
	 * Stops playback when the tab is hidden. It is skipped when the list is empty, since a play
	 * button can only be tapped when rows exist.
	 */
	@Override
	protected void onUserInvisible() {
		super.onUserInvisible();
		if (commentsAdapter != null && commentsAdapter.getCount() > 0) {
			AudioHelper.getInstance().stopAudio();
			isAudioPlaying = false;
			playingAudioUrl = "null";
			commentsAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Same cleanup as onUserInvisible, so audio does not keep playing once the fragment stops.
	 */
	@Override
	public void onStop() {
		super.onStop();
		if (commentsAdapter != null && commentsAdapter.getCount() > 0) {
			AudioHelper.getInstance().stopAudio();
			isAudioPlaying = false;
			playingAudioUrl = "null";
			commentsAdapter.notifyDataSetChanged();
		}
	}

	private void loadComments(final boolean isLoadMore) {
		// If the views are already unbound, no request is sent and pageNumber stays unchanged.
		if (mCommonFriendsProfileSwipeRefreshLayout != null && mCommonFriendsProfileListView != null) {
			if (isLoadMore) {
				// Example: after a refresh the page is 1, the first scroll to the end requests
				// page 2, and the next one requests page 3.
				pageNumber ++;
			} else {
				pageNumber = 1;
			}

			// Requests page pageNumber with 20 rows per page for userId; the last argument is
			// passed as 0.
			getApiAction().getMyComments(className, userId, pageNumber, 20, 0, new ApiCallBackListener<ApiResponse<ResMyComments>>() {
				@Override
				public void onSuccess(ApiResponse<ResMyComments> response) {
					// expires is stored before the rows are set, so the rows redrawn by setData or
					// addAll format their time labels against the new value.
					expires = response.getExpires();

					// The refresh spinner, the load-more footer and the loading state are ended
					// before the data check, so they end whether or not rows came back.
					if (mCommonFriendsProfileSwipeRefreshLayout != null) {
						mCommonFriendsProfileSwipeRefreshLayout.setRefreshing(false);
					}

					if (mCommonFriendsProfileListView != null) {
						mCommonFriendsProfileListView.onLoadMoreComplete();
					}

					if (mCommonLoadingContainer != null) {
						mCommonLoadingContainer.finishLoading();
					}

                    // Only a non-empty result list changes the rows: load-more appends it and a
                    // refresh replaces the whole list.
                    if (response != null && response.getData() != null && response.getData().getPage() != null && response.getData().getPage().getResults() != null && !response.getData().getPage().getResults().isEmpty()) {
                        if (isLoadMore) {
                            commentsAdapter.addAll(response.getData().getPage().getResults());
                        } else {
                            commentsAdapter.setData(response.getData().getPage().getResults());
                        }

                        // The server's hasNext flag alone decides whether another scroll to the
                        // end will request a further page.
                        if (response.getData().getPage().isHasNext()) {
                            mCommonFriendsProfileListView.setCanLoadMore(true);
                        } else {
                            mCommonFriendsProfileListView.setCanLoadMore(false);
                        }

						// A total count of 0 shows the empty icon even when this branch has just
						// set rows.
						if (response.getData().getPage().getTotalCount() == 0) {
							if (mCommonLoadingContainer != null) {
								mCommonLoadingContainer.showIcon(R.drawable.ic_none_comments);
							}
						}
                    } else {
						// An empty first page shows the empty icon and turns off load-more. An
						// empty load-more page changes neither the rows nor the load-more flag.
						if (!isLoadMore) {
							if (mCommonLoadingContainer != null) {
								mCommonLoadingContainer.showIcon(R.drawable.ic_none_comments);
							}

							if (mCommonFriendsProfileListView != null) {
								mCommonFriendsProfileListView.setCanLoadMore(false);
							}
						}
                    }
				}

				// Only ends the indicators and sets a retry action; rows already shown stay, and
				// pageNumber keeps its raised value.
				@Override
				public void onFailure(int pCode, String pMessage) {
					if (mCommonFriendsProfileSwipeRefreshLayout != null) {
						mCommonFriendsProfileSwipeRefreshLayout.setRefreshing(false);
					}

					if (mCommonFriendsProfileListView != null) {
						mCommonFriendsProfileListView.onLoadMoreComplete();
					}

					if (mCommonLoadingContainer != null) {
						// A failure ends the loading indicators and arms the retry button, and a
						// retry always reloads from page 1.
						mCommonLoadingContainer.setRetryListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								loadComments(false);
							}
						});
					}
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
}
