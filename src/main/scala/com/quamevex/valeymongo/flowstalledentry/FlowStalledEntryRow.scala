/*
 * Maps one document of the "flow-stalled-entry" MongoDB collection to an immutable row and back,
 * and holds the reader, writer and checker for that collection. A row is built from a
 * BasicDBObject through BasicDbObjectWrapper getters and turned back into one with the matching
 * put calls under the same keys. FlowStalledEntryCollectionTypes binds the row to its query and
 * update types for the generic MongoReader and MongoWriter. The checker runs every row's check and
 * collects the failures by id.
 */
package com.quamevex.valeymongo.flowstalledentry
import com.iteration3.smile.AbsentValue
import com.iteration3.smile.common.ConstraintsCheker
import com.iteration3.smile.mongo._
import com.iteration3.smile.mongo.reader._
import com.quamevex.valeymongo.ValeyMongoGateway
import com.mongodb.BasicDBObject
import com.mongodb.DB
import org.bson.types.ObjectId
import scala.collection.mutable

object FlowStalledEntryRow  {
}

/**
 * Unset fields default to null, None or AbsentValue.IntAbsentValue; the Option fields are exactly
 * those read and written through the Option getters and putters.
 */
case class FlowStalledEntryRow (
  _id: ObjectId = null,
  fqFlowName: String = null,
  teamCode: Option[String] = None,
  netName: String = null,
  priority: Int = AbsentValue.IntAbsentValue,
  initData: String = null,
  displayId: String = null,
  cid: String = null,
  parentTaskId: Option[ObjectId] = None,
  source: Option[String] = None,
  createdBy: Option[String] = None
  ) extends RowObject with Serializable {

  /**
   * Arguments are positional and several are Strings, so a change in field order here would still
   * compile but put values in the wrong fields.
   */
  def this(wrapper: BasicDbObjectWrapper) =
    this(
      wrapper.getObjectId("_id"),
      wrapper.getString("fqFlowName"),
      wrapper.getStringOption("teamCode"),
      wrapper.getString("netName"),
      wrapper.getInt("priority"),
      wrapper.getString("initData"),
      wrapper.getString("displayId"),
      wrapper.getString("cid"),
      wrapper.getObjectIdOption("parentTaskId"),
      wrapper.getStringOption("source"),
      wrapper.getStringOption("createdBy")
    )
  
  def this(dbObject: BasicDBObject) {
    this(new BasicDbObjectWrapper(dbObject))
  }

  /**
   * Keys must match those read in the wrapper constructor, or a row written here would not read
   * back the same.
   */
  def toDBObject : BasicDBObject = {
    val ret = new BasicDBObject()
    val wrapper = new BasicDbObjectWrapper(ret)

    wrapper.putObjectId("_id", this._id)
    wrapper.putString("fqFlowName", this.fqFlowName)
    wrapper.putStringOption("teamCode", this.teamCode)
    wrapper.putString("netName", this.netName)
    wrapper.putInt("priority", this.priority)
    wrapper.putString("initData", this.initData)
    wrapper.putString("displayId", this.displayId)
    wrapper.putString("cid", this.cid)
    wrapper.putObjectIdOption("parentTaskId", this.parentTaskId)
    wrapper.putStringOption("source", this.source)
    wrapper.putStringOption("createdBy", this.createdBy)

    ret
  }

  /**
   * Both maps are empty, so the result is whatever ConstraintsCheker returns for no constraints.
   */
  def check: Map[String, String] = {
    def messages: Map[String, String] = {
      Map()
    }

    def constraints: Map[String, String] = {
      Map()
    }

    ConstraintsCheker.checkConstraints(constraints, messages)
  }

  /**
   * priority is an Int and cannot be null, so it is the one field printed without a null test.
   */
  override def toString(): String = {
    "FlowStalledEntryRow(" +
      (if (_id == null) "_id=null" else ("_id=" + _id.toString)) + "," +
      (if (fqFlowName == null) "fqFlowName=null" else ("fqFlowName=" + fqFlowName.toString)) + "," +
      (if (teamCode == null) "teamCode=null" else ("teamCode=" + teamCode.toString)) + "," +
      (if (netName == null) "netName=null" else ("netName=" + netName.toString)) + "," +
        "priority=" + priority.toString + "," +
      (if (initData == null) "initData=null" else ("initData=" + initData.toString)) + "," +
      (if (displayId == null) "displayId=null" else ("displayId=" + displayId.toString)) + "," +
      (if (cid == null) "cid=null" else ("cid=" + cid.toString)) + "," +
      (if (parentTaskId == null) "parentTaskId=null" else ("parentTaskId=" + parentTaskId.toString)) + "," +
      (if (source == null) "source=null" else ("source=" + source.toString)) + "," +
      (if (createdBy == null) "createdBy=null" else ("createdBy=" + createdBy.toString)) +
    ")"
  }
}

class FlowStalledEntryReader(db: DB) extends MongoReader[FlowStalledEntryCollectionTypes](db, "flow-stalled-entry")

object FlowStalledEntryReader {
  /**
   * The default database is fetched from ValeyMongoGateway on each call that omits db.
   */
  def apply(db: DB = ValeyMongoGateway.getDb) = new FlowStalledEntryReader(db)
}

class FlowStalledEntryWriter(db: DB) extends MongoWriter[FlowStalledEntryCollectionTypes](db, "flow-stalled-entry") {

  /**
   * Passes a FlowStalledEntryQuery with no conditions added.
   */
  def remove() {
    this.remove(FlowStalledEntryQuery())
  }

  /**
   * new ObjectId throws IllegalArgumentException for a string that is not a valid ObjectId, before
   * remove is reached.
   */
  def removeById(id: String) {
    this.remove(FlowStalledEntryQuery()._id.is(new ObjectId(id)))
  }

  def removeById(id: ObjectId) {
    this.remove(FlowStalledEntryQuery()._id.is(id))
  }
}

object FlowStalledEntryWriter {
  def apply(db: DB = ValeyMongoGateway.getDb) = new FlowStalledEntryWriter(db)
}

object FlowStalledEntryChecker extends MongoChecker {

  def check: Map[String, String] = {
    val ret = mutable.Map.empty[String, String]

    // Rows are keyed by _id text; failed keys "a" and "b" give the value "Constraint(a,b)".
    FlowStalledEntryQuery().lazyFind.foreach(row => {
      val check = row.check
      if (!check.isEmpty) {
        ret += (row._id.toString -> check.keySet.toList.mkString("Constraint(", ",", ")"))
      }
    })

    ret.toMap
  }
}

/**
 * These type members let the generic reader and writer work with this collection's concrete row,
 * query and update classes.
 */
trait FlowStalledEntryCollectionTypes extends CollectionTypes {
  type Row = FlowStalledEntryRow
  type Query = FlowStalledEntryQuery
  type Update = FlowStalledEntryUpdate
}
