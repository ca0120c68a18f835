// Stands in for a MongoDB server: mongo-java-server's in-memory backend on this machine's
// loopback, port 27017 unless the first argument names another. It runs until stopped.
import de.bwaldvogel.mongo.MongoServer
import de.bwaldvogel.mongo.backend.memory.MemoryBackend

object MongoStandIn {
  def main(args: Array[String]): Unit = {
    val port = args.headOption.fold(27017)(_.toInt)
    new MongoServer(new MemoryBackend()).bind("localhost", port)
    println(s"mongodb://localhost:$port/valey")
    Thread.currentThread.join()
  }
}
