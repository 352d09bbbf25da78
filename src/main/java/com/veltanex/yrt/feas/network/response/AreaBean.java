/*
 * Three nested levels of value/text nodes that implement the address selector's ISelectAble
 * interface. Each level returns text as its name and value as its argument. The children lists
 * link a top node to city nodes, and a city node to area nodes.
 */
package com.veltanex.yrt.feas.network.response;

import chihane.jdaddressselector.ISelectAble;

import java.util.List;

public class AreaBean implements ISelectAble {

    public String value;
    public String text;
    public List<city> children;

    @Override
    public String getName() {
        return text;
    }

    @Override
    public String getArg() {
        return value;
    }

    /**
     * Returns 0 here and at both nested levels, so ids never tell nodes apart; only value and text
     * differ.
     */
    @Override
    public int getId() {
        return 0;
    }


    public static class city implements ISelectAble {

        public String value;
        public String text;

        public List<city.area> children;

        @Override
        public String getName() {
            return text;
        }

        @Override
        public String getArg() {
            return value;
        }

        @Override
        public int getId() {
            return 0;
        }


        public static class area implements ISelectAble {

            public String value;
            public String text;

            @Override
            public String getName() {
                return text;
            }

            @Override
            public String getArg() {
                return value;
            }

            @Override
            public int getId() {
                return 0;
            }
        }
    }
}
