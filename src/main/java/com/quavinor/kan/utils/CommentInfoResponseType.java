/*
 * Gson type token that captures ApiResponse<ResCommentInfo> for parsing upload replies.
 */
package com.quavinor.kan.utils;

import com.google.gson.reflect.TypeToken;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResCommentInfo;

final class CommentInfoResponseType extends TypeToken<ApiResponse<ResCommentInfo>> {}
