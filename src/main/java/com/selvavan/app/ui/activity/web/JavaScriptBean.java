/*
 * Plain serializable data holder with public fields for an action name, share text and images,
 * clipboard text, download and app links, update notes, package and source-directory details, and
 * a back-blocking flag; it has no logic of its own.
 */
package com.selvavan.app.ui.activity.web;

import java.io.Serializable;
import java.util.List;

public class JavaScriptBean implements Serializable {

    public long tid;
    public long trid;
    public String action;
    public String filePath;
    public String appurl;
    public String updatedesc;
    public List<String> shareImages;
    public String pasteboardContent;
    public String shareContent;
    public int shareType;
    public long sid;
    public int page;
    public String userId;
    public String sourceDir;
    public String packageName;
    public String[] splitSourceDirs;
    public int forbidBack;
    public String downloadUrl;
}
