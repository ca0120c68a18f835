// Stand-in for the com.iteration3.smile framework, which no registry serves.
package com.iteration3.smile

object AbsentValue {
  /** An Int field holding this value has no value: it is neither written nor read back. */
  val IntAbsentValue: Int = Int.MinValue
}
