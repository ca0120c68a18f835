/*
 * Builds filters on documents of the "flow-stalled-entry" collection and runs them through
 * FlowStalledEntryReader, returning FlowStalledEntryRow values as an Option, List, Iterator or
 * count. Each run method comes in two forms: one takes an explicit DB, and the other takes the DB
 * from ValeyMongoGateway.getDb. The companion object adds shortcuts keyed on _id, and its String
 * forms convert the id to an ObjectId first.
 */
package com.quamevex.valeymongo.flowstalledentry

import java.util
import com.quamevex.valeymongo.ValeyMongoGateway
import com.iteration3.smile.mongo.query._
import com.mongodb.DB
import org.bson.types.ObjectId

/**
 * The default condition map is a LinkedHashMap, so conditions keep the order in which they were
 * added.
 */
class FlowStalledEntryQuery(query:util.Map[String, AnyRef] = new util.LinkedHashMap[String, AnyRef](), ps:String = "") extends Query[FlowStalledEntryCollectionTypes](query, ps) {
  val collectionName = "flow-stalled-entry"
  /**
   * Each field accessor is created on first use. As withId shows, a condition such as _id.is(id)
   * yields a FlowStalledEntryQuery, so conditions can be chained before a run method is called.
   */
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

  /**
   * Every call builds a new FlowStalledEntryReader for the given DB and hands it this query.
   */
  def findOne(db:DB):Option[FlowStalledEntryRow] = {
    FlowStalledEntryReader(db).findOne(this)
  }
  def findOne:Option[FlowStalledEntryRow] = {
    FlowStalledEntryReader(ValeyMongoGateway.getDb).findOne(this)
  }
  def find(db:DB):List[FlowStalledEntryRow] = {
    FlowStalledEntryReader(db).find(this)
  }
  def find:List[FlowStalledEntryRow] = {
    FlowStalledEntryReader(ValeyMongoGateway.getDb).find(this)
  }
  def lazyFind(db:DB):Iterator[FlowStalledEntryRow] = {
    FlowStalledEntryReader(db).lazyFind(this)
  }
  def lazyFind:Iterator[FlowStalledEntryRow] = {
    FlowStalledEntryReader(ValeyMongoGateway.getDb).lazyFind(this)
  }
  def count(db:DB):Long = {
    FlowStalledEntryReader(db).count(this)
  }
  def count:Long = {
    FlowStalledEntryReader(ValeyMongoGateway.getDb).count(this)
  }
  /**
   * Exists is derived from count, so it counts every matching document. For example, three matches
   * give 3 > 0, which is true.
   */
  def exists(db:DB):Boolean = {
    count(db) > 0
  }
  def exists:Boolean = {
    count > 0
  }
  def notExists(db:DB):Boolean = {
    !exists(db)
  }
  def notExists:Boolean = {
    !exists
  }
}

object FlowStalledEntryQuery {
  def apply() = {
    new FlowStalledEntryQuery()
  }
  def findById(id:ObjectId):Option[FlowStalledEntryRow] = {
    new FlowStalledEntryQuery()._id.is(id).findOne
  }
  def findById(id:ObjectId, db:DB):Option[FlowStalledEntryRow] = {
    new FlowStalledEntryQuery()._id.is(id).findOne(db)
  }
  def idExists(id:ObjectId):Boolean = {
    new FlowStalledEntryQuery()._id.is(id).exists
  }
  def idExists(id:ObjectId, db:DB):Boolean = {
    new FlowStalledEntryQuery()._id.is(id).exists(db)
  }
  def withId(id:ObjectId):FlowStalledEntryQuery = {
    new FlowStalledEntryQuery()._id.is(id)
  }
  /**
   * The ObjectId(String) constructor throws IllegalArgumentException for text that is not a valid
   * hex object id, and nothing here catches it.
   */
  def findById(id:String):Option[FlowStalledEntryRow] = {
    findById(new ObjectId(id))
  }
  def findById(id:String, db:DB):Option[FlowStalledEntryRow] = {
    findById(new ObjectId(id), db)
  }
  def idExists(id:String):Boolean = {
    idExists(new ObjectId(id))
  }
  def idExists(id:String, db:DB):Boolean = {
    idExists(new ObjectId(id), db)
  }
  def withId(id:String):FlowStalledEntryQuery = {
    new FlowStalledEntryQuery()._id.is(new ObjectId(id))
  }
}
