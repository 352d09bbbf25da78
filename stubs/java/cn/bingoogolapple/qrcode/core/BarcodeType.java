// Stand-in for BGAQRCode's BarcodeType: which codes the scanner looks for.
package cn.bingoogolapple.qrcode.core;

public enum BarcodeType {
    /** The formats given in the hint map passed with it. */
    CUSTOM
}
