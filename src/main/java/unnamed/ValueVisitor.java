/*
 * Visitor callbacks for moving a node's data to a destination node and for handling an artist
 * event with a tag.
 */
package unnamed;

import java.util.ArrayList;

public interface ValueVisitor {
    void transferNode(GraphNode iNode, int i, ArrayList arrayList, GraphNode dstNode);

    void handleEvent(Artist iArtist, Object tag);
}
