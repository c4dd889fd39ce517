/*
 * Lists integer ids as public static int fields, each named after the hex form of its value, for
 * lookup by field name. All of them share the upper 16 bits 0x7f04, so only the low half tells
 * them apart. Because the top byte is 0x7f, every value stays a positive signed int. The fields
 * are not final, so they are not compile-time constants: they cannot serve as switch case labels,
 * and every read sees the field's current value.
 */
package app.resources;

/** Resource ids, each field named after its id value. */
public abstract class AttrIds {

    /**
     * 0x7f040000 is 2130968576, and adding 0x129 (297) gives 2130968873, which is why this field
     * is named res7f040129.
     */
    public static int res7f040129 = 2130968873;
    /**
     * Declaration order is not numeric. This 0x3a1 entry sits between 0x129 and 0x12a, pairing a
     * low entry with a high one. Since each field is an independent literal, the order has no
     * effect at runtime.
     */
    public static int res7f0403a1 = 2130969505;
    public static int res7f04012a = 2130968874;
    public static int res7f0403a3 = 2130969507;
    public static int res7f04012b = 2130968875;
    public static int res7f0403a4 = 2130969508;
    public static int res7f04012c = 2130968876;
    public static int res7f0403a7 = 2130969511;
    public static int res7f04012d = 2130968877;
    public static int res7f0403b7 = 2130969527;
    public static int res7f04012e = 2130968878;
    public static int res7f0403c8 = 2130969544;
    public static int res7f040130 = 2130968880;
    public static int res7f040446 = 2130969670;
    public static int res7f040132 = 2130968882;
    public static int res7f040451 = 2130969681;
    public static int res7f040133 = 2130968883;
    public static int res7f040474 = 2130969716;
    public static int res7f040134 = 2130968884;
    public static int res7f040497 = 2130969751;
    public static int res7f040136 = 2130968886;
    public static int res7f040498 = 2130969752;
    public static int res7f040138 = 2130968888;
    public static int res7f04049a = 2130969754;
    public static int res7f040139 = 2130968889;
    public static int res7f04049b = 2130969755;
    public static int res7f04013a = 2130968890;
    public static int res7f04049c = 2130969756;
    public static int res7f04013b = 2130968891;
    public static int res7f04049d = 2130969757;
    public static int res7f04013d = 2130968893;
    public static int res7f040502 = 2130969858;
    public static int res7f04013e = 2130968894;
    public static int res7f040524 = 2130969892;
    public static int res7f04013f = 2130968895;
    /**
     * 0x5a7 (1447) added to 2130968576 yields 2130970023, the largest value declared in this
     * class.
     */
    public static int res7f0405a7 = 2130970023;
    /**
     * From here to the end of this run, the fields are no longer paired with high entries and
     * continue upward from 0x140 to 0x148.
     */
    public static int res7f040140 = 2130968896;
    public static int res7f040141 = 2130968897;
    public static int res7f040142 = 2130968898;
    public static int res7f040143 = 2130968899;
    public static int res7f040144 = 2130968900;
    public static int res7f040145 = 2130968901;
    public static int res7f040146 = 2130968902;
    public static int res7f040148 = 2130968904;

    /**
     * This run again alternates low and high entries. 0x3e (62) added to 2130968576 gives
     * 2130968638, the smallest value in the class.
     */
    public static int res7f04003e = 2130968638;
    public static int res7f040149 = 2130968905;
    public static int res7f040066 = 2130968678;
    public static int res7f04014a = 2130968906;
    public static int res7f04008a = 2130968714;
    public static int res7f04014b = 2130968907;
    public static int res7f04008b = 2130968715;
    public static int res7f040180 = 2130968960;
    public static int res7f04008c = 2130968716;
    public static int res7f0401d0 = 2130969040;
    public static int res7f04008d = 2130968717;
    public static int res7f0401d1 = 2130969041;
    public static int res7f0400e3 = 2130968803;
    public static int res7f0401d2 = 2130969042;
    public static int res7f040106 = 2130968838;
    public static int res7f0401d7 = 2130969047;
    public static int res7f040107 = 2130968839;
    public static int res7f0402a0 = 2130969248;
    public static int res7f040108 = 2130968840;
    public static int res7f0402a1 = 2130969249;
    public static int res7f040109 = 2130968841;
    public static int res7f0402b1 = 2130969265;
    public static int res7f040116 = 2130968854;
    public static int res7f040341 = 2130969409;
    public static int res7f040117 = 2130968855;
    public static int res7f040342 = 2130969410;
    public static int res7f04011b = 2130968859;
    public static int res7f040350 = 2130969424;
    public static int res7f04011c = 2130968860;
    public static int res7f040358 = 2130969432;
    public static int res7f04011d = 2130968861;
    public static int res7f04035b = 2130969435;
    public static int res7f04011e = 2130968862;
    public static int res7f040365 = 2130969445;
    public static int res7f04011f = 2130968863;
    public static int res7f04036c = 2130969452;
    public static int res7f040120 = 2130968864;
    public static int res7f040383 = 2130969475;
    public static int res7f040122 = 2130968866;
    public static int res7f040391 = 2130969489;
    public static int res7f040123 = 2130968867;
    public static int res7f040395 = 2130969493;
    public static int res7f040124 = 2130968868;
    public static int res7f040397 = 2130969495;
    public static int res7f040125 = 2130968869;
    public static int res7f040399 = 2130969497;
    public static int res7f040126 = 2130968870;
    public static int res7f04039a = 2130969498;
    public static int res7f040127 = 2130968871;
    public static int res7f04039b = 2130969499;
    public static int res7f040128 = 2130968872;
    public static int res7f0403a0 = 2130969504;
}
