package model;

/**
 * Limb positions as plain int codes 0 to 3, not as an enum.
 */
public class Enums
{
    public static final int LIMB_TYPE_LF = 0; // Left front
    public static final int LIMB_TYPE_RF = 1; // Right front
    public static final int LIMB_TYPE_LR = 2; // Left Rear
    public static final int LIMB_TYPE_RR = 3; // Right Rear
}
