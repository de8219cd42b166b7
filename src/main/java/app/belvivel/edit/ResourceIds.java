/*
 * Holds three static arrays of integer resource ids with 13, 6 and 5 entries; the values must
 * match the ids generated for the app's resources.
 */
package app.belvivel.edit;

/**
 * Groups of resource ids.
 */
public abstract class ResourceIds {

    public static final int[] groupOneIds = {

            2130969636, 2130969637, 2130969638,
            2130969639, 2130969640, 2130969641,
            2130969642, 2130969643, 2130969644,
            2130969645, 2130969646, 2130969647,
            2130969648
    };

    public static final int[] groupTwoIds = {


            2130968939, 2130968940, 2130968941,
            2130968942, 2130968943, 2130968944

    };

    public static final int[] groupThreeIds = {

            2130968699, 2130968700, 2130968723,
            2130969602, 2130969605


    };


}
