/*
 * Response whose data holds one URL to an example PDF.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;

public class HcsPdfEntity extends BaseEntity {
    public HcsPdfBean data;

    public class HcsPdfBean implements Serializable {
        public String pdfExampleUrl;
    }
}
