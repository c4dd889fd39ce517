package app.resources;

/** Resource ids, each field named after its id value. */
public abstract class RawIds {

    /**
     * This is entry 0 under the prefix 0x7f0f, so the value equals the base, 2131689472.
     */
    public static int res7f0f0000 = 2131689472;
}
