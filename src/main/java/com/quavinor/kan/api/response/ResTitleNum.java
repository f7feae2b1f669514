/*
 * Wraps one TitleNumEntity under titleAndNum. The getter returns null until setTitleAndNum has
 * stored a value.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.model.TitleNumEntity;

public class ResTitleNum {
    private TitleNumEntity titleAndNum;

    public TitleNumEntity getTitleAndNum() {
        return titleAndNum;
    }

    public void setTitleAndNum(TitleNumEntity titleAndNum) {
        this.titleAndNum = titleAndNum;
    }

}
