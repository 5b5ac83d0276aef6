/*
 * Chain node whose copy clones each following node but shares every data object.
 */
package unnamed;

class TreeNode {

    int id;
    int size;
    Object data;
    TreeNode next;

    protected Object deepCopy() {
        TreeNode ret = new TreeNode();
        ret.id = id;
        ret.size = size;
        ret.data = data;
        // Recursion copies the rest of the chain, stopping where next is null.
        ret.next = next != null ? (TreeNode)next.deepCopy() : null;
        return ret;
    }
}
