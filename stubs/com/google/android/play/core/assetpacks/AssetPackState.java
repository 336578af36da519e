/* Stand-in for Play asset delivery's pack state (not served): a pack's name, status, error code, bytes downloaded of
   the total, transfer progress and version tags, as its copies call them (c the name, d the status). */
package com.google.android.play.core.assetpacks;

import android.os.Bundle;

import unnamed.PackMetadataReader;
import unnamed.SessionStateHelper;
import unnamed.StatusMapper;

public final class AssetPackState {
    public final String name;
    public final int status;
    public final int errorCode;
    public final long bytesDownloaded;
    public final long totalBytesToDownload;
    public final double transferProgress;
    public final int updateAvailability;
    public final String availableVersionTag;
    public final String installedVersionTag;

    private AssetPackState(String name, int status, int errorCode, long bytesDownloaded, long totalBytesToDownload,
                           double transferProgress, int updateAvailability, String availableVersionTag,
                           String installedVersionTag) {
        this.name = name;
        this.status = status;
        this.errorCode = errorCode;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytesToDownload = totalBytesToDownload;
        this.transferProgress = transferProgress;
        this.updateAvailability = updateAvailability;
        this.availableVersionTag = availableVersionTag;
        this.installedVersionTag = installedVersionTag;
    }

    public static AssetPackState h(String name, int status, int errorCode, long bytesDownloaded,
                                   long totalBytesToDownload, double transferProgress, int updateAvailability,
                                   String availableVersionTag, String installedVersionTag) {
        return new AssetPackState(name, status, errorCode, bytesDownloaded, totalBytesToDownload, transferProgress,
                updateAvailability, availableVersionTag, installedVersionTag);
    }

    /** The state of the named pack in a session bundle, whose keys are the field's name, a colon and the pack's. */
    public static AssetPackState i(Bundle bundle, String name, SessionStateHelper helper, PackMetadataReader reader,
                                   StatusMapper mapper) {
        long downloaded = bundle.getLong("bytes_downloaded:" + name);
        long total = bundle.getLong("total_bytes_to_download:" + name);
        return h(name, mapper.map(bundle.getInt("status:" + name)), bundle.getInt("error_code:" + name), downloaded,
                total, total == 0 ? 0.0 : (double) downloaded / total, bundle.getInt("update_availability:" + name),
                bundle.getString("available_version_tag:" + name, ""),
                bundle.getString("installed_version_tag:" + name, ""));
    }

    public String c() {
        return name;
    }

    public int d() {
        return status;
    }
}
