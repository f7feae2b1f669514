/*
 * Merges chips from a server reply into the fragment's list. It converts the results to
 * ServerMcgEntity objects, keeps those whose room matches the current show's room, upserts each
 * match and then refreshes the list once.
 */
package com.quavinor.kan.app.ui.fragments;

import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResChipPacketLog;
import com.quavinor.kan.model.ServerMcgEntity;

import java.util.Iterator;

/*package*/ class LiveReviewOnLookersFragment$9 implements ApiCallBackListener {
  final LiveReviewOnLookersFragment fragment;
  
  LiveReviewOnLookersFragment$9(LiveReviewOnLookersFragment fragment) {
    this.fragment = fragment;
  }

  public void onSuccess(Object result) {
    this.matchRoomChipPackets((ApiResponse) result);
  }

  public void onFailure(int errorCode, String msg) {
  }

  public void onRequestStart() {
  }

  public void onRequestEnd() {
  }

  public void matchRoomChipPackets(ApiResponse<ResChipPacketLog> response) {
    if (response.getData().getPage() != null) {
      // A null page or an empty result list leaves the list untouched and skips the refresh.
      if (response.getData().getPage().getResults() != null && !response.getData().getPage().getResults().isEmpty()) {
        Iterator it = fragment.convertServerChips(response.getData().getPage().getResults()).iterator();

        while (it.hasNext()) {
          ServerMcgEntity chip = (ServerMcgEntity)it.next();
          String packetRoomName = chip.getRoomName();
          // liveShow and both room names must be non-null here.
          String currentRoomName = fragment.liveShow.getRoomName();
          // compare room names without the conference domain part
          if (packetRoomName.contains("conference.dev.openfire")) {
            packetRoomName = packetRoomName.split("@")[0];
          }

          if (currentRoomName.contains("conference.dev.openfire")) {
            currentRoomName = currentRoomName.split("@")[0];
          }

          // Example: room1 followed by @ and the conference domain is cut to room1, which then
          // matches ROOM1 because case is ignored.
          if (packetRoomName.equalsIgnoreCase(currentRoomName)) {
            fragment.upsertChip(chip);
          }
        }

        fragment.refreshChipList();
      }
    }
  }
}
