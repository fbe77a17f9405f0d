/*
 * Converts between an EnumSet of flag enums and a single int. getFlagCode sums the members' codes,
 * and getEnumSet splits an int back into members. Both cast constants to IFlaggedEnum, so they
 * work only on enums that implement it. The round trip holds when the codes are distinct powers of
 * two declared in ascending order.
 */
package com.cyvevo.accutrim.domain;

import java.util.EnumSet;

public class FlagEnumSet {
    public static <T extends Enum<T>> int getFlagCode(EnumSet<T> set) {
        // An empty set gives 0. EnumSet holds no duplicates, so for power-of-two codes the sum
        // equals a bitwise OR; for example, {User, Group} gives 6.
        if(set.isEmpty()) {
            return 0;
        } else {
            int total = 0;
            for(Enum enu : set) {
                total += ((IFlaggedEnum)enu).getCode();
            }
            return total;
        }
    }

    public static <T extends Enum<T>> EnumSet<T> getEnumSet(int code, Class<T> clazz, EnumSet<T> outSet) {
        // outSet is filled in place and returned, so anything already in it stays. A code of 0
        // adds nothing, not even None.
        if(code == 0) {
            return outSet;
        }
        T[] list = clazz.getEnumConstants();

        // Take the largest codes first until the flag value is used up
        for(int i = list.length - 1; i >= 0; i--) {
            T itemSet = list[i];
            // Greedy subtraction from the largest code down. For EmailTargets and 6, Group (4)
            // leaves 2, then User (2) leaves 0 and the loop breaks, giving {Group, User}.
            if(code - ((IFlaggedEnum)itemSet).getCode() >= 0) {
                code -= ((IFlaggedEnum)itemSet).getCode();
                outSet.add(itemSet);
            }
            if(code == 0) {
                break;
            }
        }
        return outSet;
    }
}
