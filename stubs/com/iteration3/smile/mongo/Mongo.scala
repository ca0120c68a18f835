// Stand-in for the com.iteration3.smile framework, which no registry serves; it hands on to the
// MongoDB driver.
package com.iteration3.smile.mongo

import com.mongodb.{BasicDBObject, DB, WriteResult}
import scala.collection.JavaConverters._
import scala.reflect.ClassTag

trait RowObject {
  def toDBObject: BasicDBObject
}

trait CollectionTypes {
  type Row <: RowObject
  type Query <: query.Query[_ <: CollectionTypes]
  type Update <: query.Update[_ <: CollectionTypes]
}

/** Builds each row through the row's own BasicDBObject constructor. */
class MongoReader[T <: CollectionTypes](db: DB, collectionName: String)(implicit rowTag: ClassTag[T#Row]) {
  private val collection = db.getCollection(collectionName)
  private val rowConstructor = rowTag.runtimeClass.getConstructor(classOf[BasicDBObject])

  private def row(dbObject: AnyRef): T#Row = rowConstructor.newInstance(dbObject).asInstanceOf[T#Row]

  def findOne(query: T#Query): Option[T#Row] = Option(collection.findOne(query.toDBObject)).map(row)

  def find(query: T#Query): List[T#Row] = lazyFind(query).toList

  def lazyFind(query: T#Query): Iterator[T#Row] = collection.find(query.toDBObject).iterator.asScala.map(row)

  def count(query: T#Query): Long = collection.count(query.toDBObject)
}

class MongoWriter[T <: CollectionTypes](db: DB, collectionName: String) {
  private val collection = db.getCollection(collectionName)

  def insert(row: T#Row): WriteResult = collection.insert(row.toDBObject)

  def update(query: T#Query, update: T#Update): WriteResult =
    collection.update(query.toDBObject, update.toDBObject, update.options.upsert, update.options.multi)

  def remove(query: T#Query): WriteResult = collection.remove(query.toDBObject)
}

trait MongoChecker {
  /** Maps the id of each row that fails a constraint to the constraints it fails. */
  def check: Map[String, String]
}
