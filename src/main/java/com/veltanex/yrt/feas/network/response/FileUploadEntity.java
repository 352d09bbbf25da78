/*
 * Holds the data object for a file: its name, url and eTag, all as strings.
 */
package com.veltanex.yrt.feas.network.response;

public class FileUploadEntity extends BaseEntity {
    public FileUploadBean data;

    public class FileUploadBean {
        public String fileName;
        public String fileUrl;
        public String eTag;
    }
}
