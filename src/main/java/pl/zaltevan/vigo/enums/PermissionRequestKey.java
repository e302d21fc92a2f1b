/*
 * Pairs each permission request with a fixed integer code and looks a constant up from its code.
 * The codes 0 to 4 are all distinct, so each one matches exactly one constant.
 */
package pl.zaltevan.vigo.enums;

public enum PermissionRequestKey {
    REQUEST_WRITE_STORAGE(3), REQUEST_FIRST_PERMISSION(1), REQUEST_SECOND_PERMISSION(2), REQUEST_CAMERA(0), REQUEST_CALL(4);
    private final int code;


    PermissionRequestKey(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    /**
     * Scans the constants in declaration order, so code 4 returns REQUEST_CALL. Any code outside 0
     * to 4, such as 5, throws IllegalArgumentException.
     */
    public static PermissionRequestKey getRequestKeyByCode(int code) {
        for (PermissionRequestKey permissionRequestKey : PermissionRequestKey.values()) {
            if (permissionRequestKey.code == code) {
                return permissionRequestKey;
            }
        }
        throw new IllegalArgumentException("Wrong code");
    }
}
