/*
 * Names the device platform: IOS, ANDROID, or OTHER for anything else.
 */
package pl.zaltevan.vigo.pojos.enums;

public enum DeviceType {
    IOS,
    ANDROID,
    OTHER
}
