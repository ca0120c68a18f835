/*
 * Lists the fields of a flow-stalled-entry document that an update can target, with the same names
 * and types as FlowStalledEntryQuery. The update map, options and ps are passed straight to the
 * library's Update base.
 */
package com.quamevex.valeymongo.flowstalledentry

import java.util
import com.iteration3.smile.mongo.query._

/**
 * Each instance gets its own empty insertion-ordered map and a new UpdateOptionsBuilder by
 * default, so separately built updates share no state.
 */
class FlowStalledEntryUpdate(update:util.Map[String, AnyRef] = new util.LinkedHashMap[String, AnyRef](), options:UpdateOptionsBuilder = new UpdateOptionsBuilder(), ps:String = "") extends Update[FlowStalledEntryCollectionTypes](update, options, ps) {
  lazy val _id = fieldObjectId("_id")
  lazy val fqFlowName = fieldString("fqFlowName")
  lazy val teamCode = fieldString("teamCode")
  lazy val netName = fieldString("netName")
  lazy val priority = fieldInt("priority")
  lazy val initData = fieldString("initData")
  lazy val displayId = fieldString("displayId")
  lazy val cid = fieldString("cid")
  lazy val parentTaskId = fieldObjectId("parentTaskId")
  lazy val source = fieldString("source")
  lazy val createdBy = fieldString("createdBy")

}

object FlowStalledEntryUpdate {
  def apply() = {
    new FlowStalledEntryUpdate()
  }
}
