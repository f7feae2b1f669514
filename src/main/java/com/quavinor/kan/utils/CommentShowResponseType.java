/*
 * Gson type token that captures ApiResponse<ResCommentShow> for parsing upload replies.
 */
package com.quavinor.kan.utils;

import com.google.gson.reflect.TypeToken;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResCommentShow;

final class CommentShowResponseType extends TypeToken<ApiResponse<ResCommentShow>> {}
