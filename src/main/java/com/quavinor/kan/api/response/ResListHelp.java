/*
 * Response holding the app's help documents as a list of HelpEntity items in helpDocuments.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.model.HelpEntity;

import java.util.List;

/**
 * app的帮助文档资源信息
 */

public class ResListHelp {

    private List<HelpEntity> helpDocuments;

    public List<HelpEntity> getHelpDocuments() {
        return helpDocuments;
    }

    public void setHelpDocuments(List<HelpEntity> helpDocuments) {
        this.helpDocuments = helpDocuments;
    }
}
