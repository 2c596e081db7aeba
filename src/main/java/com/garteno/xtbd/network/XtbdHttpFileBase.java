/*
 * Extends the request contract with the list of files to upload.
 */
package com.garteno.xtbd.network;

import java.util.List;

public interface XtbdHttpFileBase<T> extends XtbdHttpBase<T> {
    public List<FileItem> GetFileList();
}
