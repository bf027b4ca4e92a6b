/*
 * Three codec constants whose ordinals follow declaration order, H264 first.
 */
package app.ui;

public enum VideoCodec {
    H264, H265, AV1
}
