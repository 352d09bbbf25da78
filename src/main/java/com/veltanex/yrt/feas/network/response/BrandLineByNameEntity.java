/*
 * A response whose data holds an int status and a list of line records. Each record has a long id,
 * its own int status and a local selected flag. Both classes are inner.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class BrandLineByNameEntity extends BaseEntity {

    public BrandLineByName data;

    public class BrandLineByName {
        public int status;
        public List<LineDTOList> lineDTOList;
    }

    public class LineDTOList {
        public String brandId;
        public String contacts;
        public String lineName;
        public String lineNum;
        public String lineType;
        public long id;
        public int status;

        public boolean selected;
    }
}
