// Stand-in for NoHttp (not served): a file to fetch into fileFolder/fileName (the url's last segment if none).
// The file is always fetched whole; isRange is kept but no partial file is resumed.
package com.yanzhenjie.nohttp.download;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.io.File;

import okhttp3.HttpUrl;

public class DownloadRequest extends Request<Void> {
    private final String fileFolder;
    private final String fileName;
    private final boolean deleteOld;

    public DownloadRequest(String url, RequestMethod method, String fileFolder, String fileName, boolean isRange, boolean isDeleteOld) {
        super(url, method);
        this.fileFolder = fileFolder;
        this.fileName = fileName;
        this.deleteOld = isDeleteOld;
    }

    public File getFile() {
        String name = fileName;
        if (name == null || name.isEmpty()) {
            HttpUrl u = HttpUrl.parse(url());
            name = u == null ? "download" : u.pathSegments().get(u.pathSegments().size() - 1);
        }
        return new File(fileFolder, name);
    }

    public boolean isDeleteOld() {
        return deleteOld;
    }

    /** The body is written to the file by the DownloadQueue, not parsed. */
    @Override
    public Void parseResponse(Headers responseHeaders, byte[] responseBody) {
        return null;
    }
}
