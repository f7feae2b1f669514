package com.quavinor.kan.app.ui.activity;

import com.quavinor.kan.share.ShareHelper;
import com.quavinor.kan.widgets.PopupDialogShare;

/**
 * Sends the chosen target to ShareHelper.share with projectName, recWord, coverPath and linkUrl,
 * in that order.
 */
class LiveReviewActivity$3$1 implements PopupDialogShare.onShareModelSelectedListener {
    final LiveReviewActivity$3 outer;
    private final String projectName;
    private final String recWord;
    private final String coverPath;
    private final String linkUrl;

    LiveReviewActivity$3$1(final LiveReviewActivity$3 clickListener, final String projectName, final String recWord, final String coverPath, final String linkUrl) {
        outer = clickListener;
        this.projectName = projectName;
        this.recWord = recWord;
        this.coverPath = coverPath;
        this.linkUrl = linkUrl;
    }

    public void onSelected(ShareHelper.ShareTo sharetype) {
        // Weibo, WeChat and WeChat Circle pass a listener that shows errors. QQ and Qzone pass
        // none, so their errors are not shown here. Any other target does nothing.
        switch (sharetype) {
            case WEIBO:
                ShareHelper.share(ShareHelper.ShareTo.WEIBO, projectName, recWord, coverPath, linkUrl, new LiveReviewActivity$3$1$1(this));
                break;

            case QQ:
                ShareHelper.share(ShareHelper.ShareTo.QQ, projectName, recWord, coverPath, linkUrl);
                break;

            case QZONE:
                ShareHelper.share(ShareHelper.ShareTo.QZONE, projectName, recWord, coverPath, linkUrl);
                break;

            case WECHAT:
                ShareHelper.share(ShareHelper.ShareTo.WECHAT, projectName, recWord, coverPath, linkUrl, new LiveReviewActivity$3$1$2(this));
                break;

            case WECHAT_CIRCLE:
                ShareHelper.share(ShareHelper.ShareTo.WECHAT_CIRCLE, projectName, recWord, coverPath, linkUrl, new LiveReviewActivity$3$1$3(this));
                break;
        }

    }
}
