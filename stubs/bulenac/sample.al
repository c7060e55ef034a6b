<?xml version="1.0" encoding="UTF-8"?>
<text>
<word w="John" l="John" pos="NHs" cl="1" cl_al="1"/>
<word w="said" l="say" pos="Va" cl="1"/>
<word w="that" l="that" pos="C" cl="2" cl_al="2" m="N_S" cl2="1"/>
<word w="Mary" l="Mary" pos="NHs" cl="2"/>
<word w="will" l="will" pos="Vr" cl="2"/>
<word w="come" l="come" pos="Vr" cl="2"/>
<word w="tomorrow" l="tomorrow" pos="D" cl="2"/>
<word w="." l="." pos="U" cl="2" e="True" sen="1"/>
<word w="The" l="the" pos="PD" cl="3" cl_al="3"/>
<word w="boy" l="boy" pos="Ns" cl="3"/>
<word w="reads" l="read" pos="Vr3s" cl="3"/>
<word w="a" l="a" pos="PD" cl="3"/>
<word w="book" l="book" pos="Ns" cl="3"/>
<word w="and" l="and" pos="C" cl="4" cl_al="4" m="N_N" cl2="3"/>
<word w="his" l="his" pos="PPyqge" cl="4"/>
<word w="sister" l="sister" pos="Ns" cl="4"/>
<word w="writes" l="write" pos="Vr3s" cl="4"/>
<word w="a" l="a" pos="PD" cl="4"/>
<word w="letter" l="letter" pos="Ns" cl="4"/>
<word w="." l="." pos="U" cl="4" e="True" sen="2"/>
</text>
