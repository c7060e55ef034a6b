<S id="1">
Иван	TOK_CYR_FUC	Иван	NHms
каза	TOK_CYR_LC	кажа	Va3s
,	TOK_PUNCT	,	U
че	TOK_CYR_LC	че	C
Мария	TOK_CYR_FUC	Мария	NHfs
ще	TOK_CYR_LC	ща	T
дойде	TOK_CYR_LC	дойда	Vr3s
утре	TOK_CYR_LC	утре	D
.	TOK_PUNCT	.	U
</S>
