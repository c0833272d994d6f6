/*
 * Builds a lookup table once, at class initialization, from enum ordinal to the case number that a
 * switch dispatches on. Case numbers start at 1, and ordinals are not in case order.
 */
package app.ui.util;

import enums.EnumValues;

// Maps the ordinals of a nine-value enum to switch case indices.
public abstract class OrdinalMapping {
    /**
     * For example, ordinalMap[6] is 3 and ordinalMap[2] is 4, so ordinal 6 reaches case 3.
     */
    public static final int[] ordinalMap;

    static {
        // The length comes from EnumValues.values(9); any index above 8 keeps 0, which matches no
        // case label.
        int[] ordinals = new int[EnumValues.values(9).length];
        // Each write catches only NoSuchFieldError; an array shorter than nine throws
        // ArrayIndexOutOfBoundsException instead.
        try { ordinals[0] = 1; } catch (NoSuchFieldError ignored) { }
        try { ordinals[1] = 2; } catch (NoSuchFieldError ignored) { }
        try { ordinals[6] = 3; } catch (NoSuchFieldError ignored) { }
        try { ordinals[2] = 4; } catch (NoSuchFieldError ignored) { }
        try { ordinals[3] = 5; } catch (NoSuchFieldError ignored) { }
        try { ordinals[4] = 6; } catch (NoSuchFieldError ignored) { }
        try { ordinals[5] = 7; } catch (NoSuchFieldError ignored) { }
        try { ordinals[7] = 8; } catch (NoSuchFieldError ignored) { }
        try { ordinals[8] = 9; } catch (NoSuchFieldError ignored) { }
        // The field is assigned only after every write, so readers never see a partly filled
        // table.
        ordinalMap = ordinals;
    }
}
