/* Stand-in for libGDX 0.9.6: only the members this game calls (see README, "Stand-ins"). */
package com.badlogic.gdx.math;

/** Carried between the camera and the batches, which draw nothing. */
public class Matrix4 {
}
