/*
 * Wraps an ApplicationInfo and copies its package name, apk paths and system flag at construction;
 * loadLabel fills the label on demand and the setter fills the logo. Parceling writes only the
 * ApplicationInfo and the label, and the creator rebuilds the other fields through the
 * constructor, so a logo never crosses a parcel. The transient marker keeps info out of JSON
 * serializers that honour it, such as Gson's defaults, while the copied fields carry its data.
 */
package com.selvavan.app.funs.doubleopen.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.Parcelable;

import app.json.JsonMap;

/**
 * One app, as it crosses between the profiles and as the page gets it in JSON: package name,
 * label, apk paths, system flag and logo.
 */
public class ApplicationInfoWrapper implements Parcelable {

    private final transient ApplicationInfo info;
    private final String packageName;
    private String label;
    private final String sourceDir;
    private final String[] splitSourceDirs;
    private final boolean isSystem;
    private JsonMap logo;

    public ApplicationInfoWrapper(ApplicationInfo info) {
        this.info = info;
        packageName = info.packageName;
        sourceDir = info.sourceDir;
        splitSourceDirs = info.splitSourceDirs;
        // FLAG_SYSTEM is one bit of flags; any nonzero masked value means a system app, updated
        // system apps included.
        isSystem = (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    public ApplicationInfoWrapper loadLabel(PackageManager packageManager) {
        // The label is resolved through the given PackageManager; returning this lets the call
        // chain after the constructor.
        label = info.loadLabel(packageManager).toString();
        return this;
    }

    public ApplicationInfo getInfo() {
        return info;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSourceDir() {
        return sourceDir;
    }

    /**
     * Null when the app has no split apks.
     */
    public String[] getSplitApks() {
        return splitSourceDirs;
    }

    public boolean isSystem() {
        return isSystem;
    }

    public void setLogoObject(JsonMap logo) {
        this.logo = logo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // createFromParcel reads the ApplicationInfo first and then the label, so this write order
        // must match.
        info.writeToParcel(dest, flags);
        dest.writeString(label);
    }

    public static final Parcelable.Creator<ApplicationInfoWrapper> CREATOR = new Parcelable.Creator<ApplicationInfoWrapper>() {
        @Override
        public ApplicationInfoWrapper createFromParcel(Parcel source) {
            // Going through the constructor derives packageName, the paths and the system flag
            // again from the parceled info.
            ApplicationInfoWrapper wrapper = new ApplicationInfoWrapper(ApplicationInfo.CREATOR.createFromParcel(source));
            wrapper.label = source.readString();
            return wrapper;
        }

        @Override
        public ApplicationInfoWrapper[] newArray(int size) {
            return new ApplicationInfoWrapper[size];
        }
    };
}
