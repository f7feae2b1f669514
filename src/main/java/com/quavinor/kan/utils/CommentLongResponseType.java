/*
 * Gson type token that captures ApiResponse<ResCommentLong> for parsing upload replies.
 */
package com.quavinor.kan.utils;

import com.google.gson.reflect.TypeToken;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResCommentLong;

final class CommentLongResponseType extends TypeToken<ApiResponse<ResCommentLong>> {}
