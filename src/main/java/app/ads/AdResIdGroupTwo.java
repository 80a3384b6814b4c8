package app.ads;

public final class AdResIdGroupTwo {
    // Generated resource id
    public static final int resourceId;

    static {
        // Assigned in a static block, so the field is not a constant variable and is not copied
        // into callers when compiled.
        resourceId = 2131492917;
    }
}
