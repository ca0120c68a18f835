// Stand-in for the com.iteration3.smile framework, which no registry serves.
package com.iteration3.smile.common

object ConstraintsCheker {
  /**
   * constraints maps each constraint's name to its failure (empty when it holds); returns the
   * failed ones, each with its message where messages has one.
   */
  def checkConstraints(constraints: Map[String, String], messages: Map[String, String]): Map[String, String] = {
    constraints.filter(_._2.nonEmpty).map { case (name, failure) => name -> messages.getOrElse(name, failure) }
  }
}
