/*
 * Runs the library end to end as a caller would: empties the collection, stores three rows, prints
 * the count and a chained teamCode/netName query, looks one row up by its hex id, updates its
 * priority and createdBy, prints the checker's result, then removes that row by id and reports
 * what is left.
 */
package example

import com.quamevex.valeymongo.flowstalledentry._
import org.bson.types.ObjectId

/** Uses the library as a caller would, against the server that valeymongo.uri names. */
object FlowStalledEntryExample {
  def main(args: Array[String]): Unit = {
    val writer = FlowStalledEntryWriter()
    // Clearing first makes the printed counts cover only the three rows stored below.
    writer.remove()
    val rows = List(
      FlowStalledEntryRow(new ObjectId, "billing.Invoice", Some("fin"), "net-1", 2, "{}", "INV-1", "c1", None, Some("web"), None),
      FlowStalledEntryRow(new ObjectId, "billing.Refund", Some("fin"), "net-1", 5, "{}", "REF-1", "c2", None, Some("api"), Some("ann")),
      FlowStalledEntryRow(new ObjectId, "shipping.Label", Some("ops"), "net-2", initData = "{}", displayId = "LBL-1", cid = "c3"))
    rows.foreach(writer.insert)
    println("stored: " + FlowStalledEntryQuery().count)
    println("team fin on net-1: " + FlowStalledEntryQuery().teamCode.is("fin").netName.is("net-1").find)
    val id = rows(1)._id.toHexString
    println(s"by id $id: " + FlowStalledEntryQuery.findById(id))
    writer.update(FlowStalledEntryQuery.withId(id), FlowStalledEntryUpdate().priority.set(9).createdBy.set("bob"))
    println("after update: " + FlowStalledEntryQuery.findById(id))
    println("priority 9: " + FlowStalledEntryQuery().priority.is(9).count)
    println("check: " + FlowStalledEntryChecker.check)
    writer.removeById(id)
    println(s"after removeById: ${FlowStalledEntryQuery().count} left, id exists: ${FlowStalledEntryQuery.idExists(id)}")
  }
}
